// Stand-in for Umeng share SDK's SnsPlatform: an entry of the share board.
package com.umeng.socialize.shareboard;

/**
 * Empty here, unlike Umeng's SnsPlatform, which carries the board entry's platform and label.
 */
public class SnsPlatform {
}

// Stand-in for Umeng share SDK's UMediaObject: a medium attached to a share.
package com.umeng.socialize.media;

public interface UMediaObject {

    String toUrl();
}

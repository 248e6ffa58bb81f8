package com.app.niudaojia.bean;

/**
 * Body of a message or notification. A notification's custom content may also name what a tap
 * opens: type, a MainActivityStartType tag, or goodsId, the goods it is about.
 */
public class NotifyMessageBean extends BaseBean {
	private String content;
	private String type;
	private String goodsId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}

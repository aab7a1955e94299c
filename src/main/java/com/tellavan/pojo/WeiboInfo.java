/*
 * Serializable tree that Gson fills from a downloaded page file: a list of statuses, each with an
 * author, text, an optional retweeted status and pictures. Gson matches JSON keys to field names,
 * which is why fields use underscores and some have no setters. getPic_urls_bmiddle derives
 * large-picture addresses from the thumbnail ones.
 */
package com.tellavan.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiboInfo implements Serializable {

	private static final long serialVersionUID = 4209387511457018824L;
	/**
	 * Starts empty, so a WeiboInfo made by its constructor, as Weibo.reOriginal returns on
	 * failure, gives an empty list rather than null.
	 */
	private ArrayList<Info> statuses = new ArrayList<Info>();

	public ArrayList<Info> getStatuses() {
		return statuses;
	}

	public static class Info implements Serializable {

		private static final long serialVersionUID = -3046727218640451186L;
		private User user;
		private String text;
		private boolean isLongText;
		private String longText_address;
		/**
		 * Same shape again for the forwarded status; stays null when the JSON has none.
		 */
		private Info retweeted_status;
		private ArrayList<Pic> pic_urls = new ArrayList<Pic>();
		/**
		 * Null unless set explicitly; the getter then derives a list instead.
		 */
		private ArrayList<Pic> pic_urls_bmiddle;

		public User getUser() {
			return user;
		}
		public void setUser(User user) {
			this.user = user;
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public boolean isLongText() {
			return isLongText;
		}
		public String getLongText_address() {
			return longText_address;
		}
		public Info getRetweeted_status() {
			return retweeted_status;
		}
		public ArrayList<Pic> getPic_urls() {
			return pic_urls;
		}
		public void setPic_urls(ArrayList<Pic> pic_urls) {
			this.pic_urls = pic_urls;
		}

		/**
		 * 大图，微博的大图地址是把缩略图地址中的thumbnail换成bmiddle
		 */
		public ArrayList<Pic> getPic_urls_bmiddle() {
			// A list given through the setter wins; otherwise a new list is built on every call
			// and never stored, so changes to it are lost.
			if (pic_urls_bmiddle != null) {
				return pic_urls_bmiddle;
			}
			ArrayList<Pic> bmiddle = new ArrayList<Pic>();
			for (Pic pic : pic_urls) {
				Pic big = new Pic();
				// Every occurrence is replaced, e.g. .../thumbnail/a.jpg becomes
				// .../bmiddle/a.jpg; a null thumbnail_pic throws NullPointerException.
				big.setThumbnail_pic(pic.getThumbnail_pic().replace("thumbnail", "bmiddle"));
				big.setTarget(pic.getTarget());
				bmiddle.add(big);
			}
			return bmiddle;
		}
		public void setPic_urls_bmiddle(ArrayList<Pic> pic_urls_bmiddle) {
			this.pic_urls_bmiddle = pic_urls_bmiddle;
		}
		/**
		 * Looks only at this status's own pictures, not at those of a retweeted status.
		 */
		public boolean isPic() {
			return !pic_urls.isEmpty();
		}
	}

	public static class Pic implements Serializable {

		private static final long serialVersionUID = 7338101592262367340L;
		private String thumbnail_pic;
		private String target;

		public String getThumbnail_pic() {
			return thumbnail_pic;
		}
		public void setThumbnail_pic(String thumbnail_pic) {
			this.thumbnail_pic = thumbnail_pic;
		}
		public String getTarget() {
			return target;
		}
		public void setTarget(String target) {
			this.target = target;
		}
	}

	public static class User implements Serializable {

		private static final long serialVersionUID = -1528225071476425236L;
		private String screen_name;
		private String profile_image_url;
		private String avatar_large;

		public String getScreen_name() {
			return screen_name;
		}
		public void setScreen_name(String screen_name) {
			this.screen_name = screen_name;
		}
		public String getProfile_image_url() {
			return profile_image_url;
		}
		public void setProfile_image_url(String profile_image_url) {
			this.profile_image_url = profile_image_url;
		}
		public String getAvatar_large() {
			return avatar_large;
		}
		public void setAvatar_large(String avatar_large) {
			this.avatar_large = avatar_large;
		}
	}
}

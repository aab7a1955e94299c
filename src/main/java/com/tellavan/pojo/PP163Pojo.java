/*
 * Tree of serializable beans holding one structured payload: the root keeps a type string plus a
 * Window and a UD. Window holds paging strings, a PS, integer and string lists, and two PicList
 * objects; PicList maps string keys to Picture beans; PS carries strings and one nested g_pic. The
 * instance* methods on Window, PicList and PS only build and return a fresh empty nested object
 * without storing it, so callers fill it in and then hand it to the matching setter or map. Every
 * nested type implements Serializable, so the whole tree, with its HashMap and ArrayList fields,
 * goes through Java serialization together.
 */
package com.tellavan.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PP163Pojo implements Serializable{
	
	private static final long serialVersionUID = -593705243589907894L;
	private String type;
	private Window window;
	private UD ud;
	
	public Window getWindow() {
		return window;
	}
	public void setWindow(Window window) {
		this.window = window;
	}
	public UD getUd() {
		return ud;
	}
	public void setUd(UD ud) {
		this.ud = ud;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Flat holder of twelve string fields about a host and its pages; URL values are kept as plain
	 * strings, stored and returned as given without parsing or validation.
	 */
	public static class UD implements Serializable{
		
		private static final long serialVersionUID = -2026763402597462786L;
		private String hostId;
		private String hostUserDomainName;
		private String hostName;
		private String hostHomePage;
		private String hostNickName;
		private String hostAvatar;
		private String hostAvatarUrl;
		private String hostDynamicUrl;
		private String hostDomainUrl;
		private String hostHomeUrl;
		private String hostAlbumUrl;
		private String albumUrl;
		
		public String getHostId() {
			return hostId;
		}
		public void setHostId(String hostId) {
			this.hostId = hostId;
		}
		public String getHostUserDomainName() {
			return hostUserDomainName;
		}
		public void setHostUserDomainName(String hostUserDomainName) {
			this.hostUserDomainName = hostUserDomainName;
		}
		public String getHostName() {
			return hostName;
		}
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		public String getHostHomePage() {
			return hostHomePage;
		}
		public void setHostHomePage(String hostHomePage) {
			this.hostHomePage = hostHomePage;
		}
		public String getHostNickName() {
			return hostNickName;
		}
		public void setHostNickName(String hostNickName) {
			this.hostNickName = hostNickName;
		}
		public String getHostAvatar() {
			return hostAvatar;
		}
		public void setHostAvatar(String hostAvatar) {
			this.hostAvatar = hostAvatar;
		}
		public String getHostAvatarUrl() {
			return hostAvatarUrl;
		}
		public void setHostAvatarUrl(String hostAvatarUrl) {
			this.hostAvatarUrl = hostAvatarUrl;
		}
		public String getHostDynamicUrl() {
			return hostDynamicUrl;
		}
		public void setHostDynamicUrl(String hostDynamicUrl) {
			this.hostDynamicUrl = hostDynamicUrl;
		}
		public String getHostDomainUrl() {
			return hostDomainUrl;
		}
		public void setHostDomainUrl(String hostDomainUrl) {
			this.hostDomainUrl = hostDomainUrl;
		}
		public String getHostHomeUrl() {
			return hostHomeUrl;
		}
		public void setHostHomeUrl(String hostHomeUrl) {
			this.hostHomeUrl = hostHomeUrl;
		}
		public String getHostAlbumUrl() {
			return hostAlbumUrl;
		}
		public void setHostAlbumUrl(String hostAlbumUrl) {
			this.hostAlbumUrl = hostAlbumUrl;
		}
		public String getAlbumUrl() {
			return albumUrl;
		}
		public void setAlbumUrl(String albumUrl) {
			this.albumUrl = albumUrl;
		}
		
	}
	 
	/**
	 * Its getters return the stored lists and PicList objects themselves, so changes made through
	 * them show up in this Window.
	 */
	public static class Window implements Serializable{
		
		private static final long serialVersionUID = -621940575373450581L;
		private String N;
		private String NEXTID;
		private String PREVID;
		/**
		 * The field shares its name with its type; Java reads PS as the type in declarations and
		 * in new PS(), and as this field in plain expressions.
		 */
		private PS PS;
		/**
		 * This list and photoidsList both hold Integer values but are independent; nothing here
		 * keeps them in step.
		 */
		private ArrayList<Integer> pictureList;
		/**
		 * The two PicList fields are separate instances, each with its own map, so setting one
		 * does not touch the other.
		 */
		private PicList pic960List;
		private PicList picListVO;
		private ArrayList<String> weiboPicListUrlVO;
		private ArrayList<Integer> photoidsList;
		
		public String getN() {
			return N;
		}
		public void setN(String n) {
			N = n;
		}
		public String getNEXTID() {
			return NEXTID;
		}
		public void setNEXTID(String nextId) {
			NEXTID = nextId;
		}
		public String getPREVID() {
			return PREVID;
		}
		public void setPREVID(String prevId) {
			PREVID = prevId;
		}
		/**
		 * Returns a new empty PS without assigning it to this Window; setPS must be called with it
		 * for it to be kept.
		 */
		public PS instancePS(){
			return new PS();
		}
		public PS getPS() {
			return PS;
		}
		public void setPS(PS ps) {
			PS = ps;
		}
		public PicList getPic960List() {
			return pic960List;
		}
		public void setPic960List(PicList pic960List) {
			this.pic960List = pic960List;
		}
		public PicList getPicListVO() {
			return picListVO;
		}
		public void setPicListVO(PicList picListVO) {
			this.picListVO = picListVO;
		}
		public ArrayList<Integer> getPictureList() {
			return pictureList;
		}
		public void setPictureList(ArrayList<Integer> pictureList) {
			this.pictureList = pictureList;
		}
		public ArrayList<String> getWeiboPicListUrlVO() {
			return weiboPicListUrlVO;
		}
		public void setWeiboPicListUrlVO(ArrayList<String> weiboPicListUrlVO) {
			this.weiboPicListUrlVO = weiboPicListUrlVO;
		}
		
		public ArrayList<Integer> getPhotoidsList() {
			return photoidsList;
		}
		public void setPhotoidsList(ArrayList<Integer> photoidsList) {
			this.photoidsList = photoidsList;
		}
		
		/**
		 * Same pattern as instancePS: the new PicList has a null map until setMap is called, and
		 * it must be passed to setPic960List or setPicListVO to be kept.
		 */
		public PicList instancePicList(){
			return new PicList();
		}

		/**
		 * Wraps one HashMap from string keys to Picture entries; the map starts null and is never
		 * created here.
		 */
		public static class PicList implements Serializable{
			private static final long serialVersionUID = 2169767659358842155L;
			/**
			 * HashMap keeps no iteration order, so code that needs the pictures in sequence has to
			 * sort them itself.
			 */
			private HashMap<String,Picture> map;
			public HashMap<String, Picture> getMap() {
				return map;
			}
			public void setMap(HashMap<String, Picture> map) {
				this.map = map;
			}
			/**
			 * Builds an empty Picture that is not added to the map; it must be put into getMap()
			 * under a key, after setMap has supplied a map.
			 */
			public Picture instancePic(){
				return new Picture();
			}
			/**
			 * All seven fields, ids included, are held as text, so any numeric comparison needs
			 * parsing by the caller.
			 */
			public static class Picture implements Serializable{
				
				private static final long serialVersionUID = -6103462376248051372L;
				private String seqindex;
				private String pictureId;
				private String photoId;
				private String url;
				private String tinyUrl;
				private String picDesc;
				private String adurl;
				
				public String getSeqindex() {
					return seqindex;
				}
				public void setSeqindex(String seqindex) {
					this.seqindex = seqindex;
				}
				public String getPictureId() {
					return pictureId;
				}
				public void setPictureId(String pictureId) {
					this.pictureId = pictureId;
				}
				public String getPhotoId() {
					return photoId;
				}
				public void setPhotoId(String photoId) {
					this.photoId = photoId;
				}
				public String getUrl() {
					return url;
				}
				public void setUrl(String url) {
					this.url = url;
				}
				public String getTinyUrl() {
					return tinyUrl;
				}
				public void setTinyUrl(String tinyUrl) {
					this.tinyUrl = tinyUrl;
				}
				public String getPicDesc() {
					return picDesc;
				}
				public void setPicDesc(String picDesc) {
					this.picDesc = picDesc;
				}
				public String getAdurl() {
					return adurl;
				}
				public void setAdurl(String adurl) {
					this.adurl = adurl;
				}
				
				
			}
		}
		/**
		 * Mostly strings, plus purlObj, a g_pic kept apart from the purl string; setting one does
		 * not update the other.
		 */
		public static class PS implements Serializable{
			
			private static final long serialVersionUID = -8473518573746877646L;
			private String id;
			private String cvid;
			private String name;
			private String desc;
			private String seqpicid;
			private String purl;
			private g_pic purlObj;
			private String dir1name;
			private String d1;
			
			public String getId() {
				return id;
			}
			public g_pic getPurlObj() {
				return purlObj;
			}
			/**
			 * Like the other instance methods, returns a new g_pic without storing it; setPurlObj
			 * must follow.
			 */
			public g_pic instancePurl(){
				return new g_pic();
			}
			public void setPurlObj(g_pic purlObj) {
				this.purlObj = purlObj;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getCvid() {
				return cvid;
			}
			public void setCvid(String cvid) {
				this.cvid = cvid;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getDesc() {
				return desc;
			}
			public void setDesc(String desc) {
				this.desc = desc;
			}
			public String getSeqpicid() {
				return seqpicid;
			}
			public void setSeqpicid(String seqpicid) {
				this.seqpicid = seqpicid;
			}
			public String getDir1name() {
				return dir1name;
			}
			public void setDir1name(String dir1name) {
				this.dir1name = dir1name;
			}
			public String getD1() {
				return d1;
			}
			public void setD1(String d1) {
				this.d1 = d1;
			}
			
			public String getPurl() {
				return purl;
			}
			public void setPurl(String purl) {
				this.purl = purl;
			}


			/**
			 * Nine string fields with no conversion or checks; like every nested class here it is
			 * static, so it can be created without an enclosing PS instance.
			 */
			public static class g_pic implements Serializable{
				private static final long serialVersionUID = -8625693487789313248L;
				private String id;
				private String photoId;
				private String s;
				private String murl;
				private String surl;
				private String lurl;
				private String turl;
				private String qurl;
				private String desc;
				public String getId() {
					return id;
				}
				public void setId(String id) {
					this.id = id;
				}
				public String getPhotoId() {
					return photoId;
				}
				public void setPhotoId(String photoId) {
					this.photoId = photoId;
				}
				public String getS() {
					return s;
				}
				public void setS(String s) {
					this.s = s;
				}
				public String getMurl() {
					return murl;
				}
				public void setMurl(String murl) {
					this.murl = murl;
				}
				public String getSurl() {
					return surl;
				}
				public void setSurl(String surl) {
					this.surl = surl;
				}
				public String getLurl() {
					return lurl;
				}
				public void setLurl(String lurl) {
					this.lurl = lurl;
				}
				public String getTurl() {
					return turl;
				}
				public void setTurl(String turl) {
					this.turl = turl;
				}
				public String getQurl() {
					return qurl;
				}
				public void setQurl(String qurl) {
					this.qurl = qurl;
				}
				public String getDesc() {
					return desc;
				}
				public void setDesc(String desc) {
					this.desc = desc;
				}
				
			}
			
		}
	}

}

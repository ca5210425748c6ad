/*
 * Serializable holder for a video server's address, port, login and remark, plus a video ID. It
 * also keeps that ID's raw JSON text and a parsed form of the JSON as nested info entries.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String IP;
	public String Passwrod;
	public int Port;
	public String Remark;
	public String UserName;
	public String VideoID;
	public String VideoIDJson;
	public VideoIDJson idJson;

	/**
	 * Declared as a non-static inner class, so each instance holds a hidden reference to its
	 * enclosing VideoInfo, and that object is serialized along with it.
	 */
	public class VideoIDJson implements Serializable {
		private static final long serialVersionUID = 930002824384104219L;
		public ArrayList<VideoIDInfo> info;

		@Override
		public String toString() {
			return "VideoIDJson [info=" + info + "]";
		}
	}

	public class VideoIDInfo implements Serializable {
		private static final long serialVersionUID = 4675655681221211384L;
		public int c;
		public String sn;

		@Override
		public String toString() {
			return "VideoIDInfo [c=" + c + ", sn=" + sn + "]";
		}
	};

	@Override
	public String toString() {
		return "VideoInfo [IP=" + IP + ", Passwrod=" + Passwrod + ", Port="
				+ Port + ", Remark=" + Remark + ", UserName=" + UserName
				+ ", VideoID=" + VideoID + ", VideoIDJson=" + VideoIDJson
				+ ", idJson=" + idJson + "]";
	}

}

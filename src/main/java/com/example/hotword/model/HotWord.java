/*
 * A mutable bean of six strings, with setters for all, getters only for title and link (as
 * getUrl), and Parcelable support. writeToParcel and CREATOR handle the fields in one fixed order:
 * title, traffic, imgUrl, newsTitle, link, snippet. The two must keep that order, since a parcel
 * carries values by position, not by name; adding a field means adding it at the same place in
 * both.
 */
package com.example.hotword.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trending word with its traffic, picture and first news article. Parcelable, so that a list
 * of them goes in a Bundle.
 */
public class HotWord implements Parcelable {
	public static final Parcelable.Creator<HotWord> CREATOR = new Parcelable.Creator<HotWord>() {
		@Override
		public HotWord createFromParcel(Parcel in) {
			HotWord word = new HotWord();
			// A null string written by writeString reads back as null, so unset fields survive the
			// round trip.
			word.title = in.readString();
			word.traffic = in.readString();
			word.imgUrl = in.readString();
			word.newsTitle = in.readString();
			word.link = in.readString();
			word.snippet = in.readString();
			return word;
		}

		@Override
		public HotWord[] newArray(int size) {
			return new HotWord[size];
		}
	};

	private String title, traffic, imgUrl, newsTitle, link, snippet;

	public String getTitle() {
		return title;
	}

	/**
	 * The news article's link, the page that a tap on the word opens.
	 */
	public String getUrl() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(traffic);
		out.writeString(imgUrl);
		out.writeString(newsTitle);
		out.writeString(link);
		out.writeString(snippet);
	}
}

package com.belbezo.android.hadisarbain.bussiness;

/**
 * One hadith as stored in the hadits table; the transient selected flag only marks the row the
 * list highlights and is not stored.
 */
public class HaditsArbainImpl {

	private long number;
	private String title;
	private String tema;
	private String terjemah;
	private String content;
	private transient boolean selected;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTema() {
		return tema;
	}

	public void setTema(String tema) {
		this.tema = tema;
	}

	public String getTerjemah() {
		return terjemah;
	}

	public void setTerjemah(String terjemah) {
		this.terjemah = terjemah;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

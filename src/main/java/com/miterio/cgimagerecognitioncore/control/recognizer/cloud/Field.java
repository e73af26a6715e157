/*
 * Holds one recognized field of the service reply: its name, text content and bounding box, all
 * kept as strings. Gson fills it from the FieldList entries by matching JSON keys to these
 * capitalized field names, and toString is what appears when a ResponseContent is logged.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.cloud;

public class Field {
	private String X;

	private String Y;

	private String Width;

	private String Height;

	private String Name;

	private String Content;

	public String getContent() {
		return Content;
	}

	public String getHeight() {
		return Height;
	}

	public String getName() {
		return Name;
	}

	public String getWidth() {
		return Width;
	}

	public String getX() {
		return X;
	}

	public String getY() {
		return Y;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public void setX(String x) {
		X = x;
	}

	public void setY(String y) {
		Y = y;
	}

	@Override
	public String toString() {
		return "Field{" +
				"X='" + X + '\'' +
				", Y='" + Y + '\'' +
				", Width='" + Width + '\'' +
				", Height='" + Height + '\'' +
				", Name='" + Name + '\'' +
				", Content='" + Content + '\'' +
				'}';
	}
}

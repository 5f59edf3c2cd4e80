/*
 * Holds one entry's display text, menu, target type, URL and file-name format. It has plain
 * setters plus chained setters that return the same instance, so calls can be strung together.
 * toString renders type, showText, fileNameFormat and url but leaves out menu.
 */
package app.adas2;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import app.net2.BaseEntity;

public final class AdasDataModel extends BaseEntity {
   /**
    * The three TYPE_ constants are the values the type field is meant to hold. setType and type
    * accept any int without checking it against them, and an instance whose type was never set
    * reports 0.
    */
   public static final int TYPE_MENU_PAGE = 3;
   public static final int TYPE_PDF_FILE = 1;
   public static final int TYPE_URL = 2;
   private String fileNameFormat;
   private String menu;
   private String showText;
   private int type;
   private String url;

   public String getFileNameFormat() {
      return this.fileNameFormat;
   }

   public String getMenu() {
      return this.menu;
   }

   public String getShowText() {
      return this.showText;
   }

   public int getType() {
      return this.type;
   }

   public String getUrl() {
      return this.url;
   }

   /**
    * Chained form of setMenu: it makes the same assignment but returns this, e.g. new
    * AdasDataModel().type(TYPE_URL).url(u).showText(t).
    */
   public AdasDataModel menu(String menu) {
      this.menu = menu;
      return this;
   }

   public AdasDataModel pdfNameFormat(String fileNameFormat) {
      this.fileNameFormat = fileNameFormat;
      return this;
   }

   public void setFileNameFormat(String fileNameFormat) {
      this.fileNameFormat = fileNameFormat;
   }

   public void setMenu(String menu) {
      this.menu = menu;
   }

   public void setShowText(String showText) {
      this.showText = showText;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public AdasDataModel showText(String showText) {
      this.showText = showText;
      return this;
   }

   public AdasDataModel type(int type) {
      this.type = type;
      return this;
   }

   @Override
   public String toString() {
      StringBuilder builder = b0_2.builderOf("AdasDataModel{type=");
      builder.append(this.type);
      builder.append(", showText='");
      k0_2.appendAll(builder, this.showText, '\'', ", fileNameFormat='");
      k0_2.appendAll(builder, this.fileNameFormat, '\'', ", url='");
      return j0_2.appendToString(builder, this.url, '\'', '}');
   }

   public AdasDataModel url(String url) {
      this.url = url;
      return this;
   }
}

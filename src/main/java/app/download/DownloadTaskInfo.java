/*
 * Carries the state of a single download between steps: the bean, its parameters, the target file
 * path, an index and the HTTP headers, all through plain getters and setters with no checks.
 */
package app.download;

import app.data.model.DownloadBean;

import org.apache.http.Header;

import app.net2.BaseEntity;
import download.DownloadParam;

public final class DownloadTaskInfo extends BaseEntity {
   private DownloadBean bean;
   private DownloadParam downloadParam;
   private String filePath;
   private int finalIndex;
   private Header[] headers;

   public DownloadBean getBean() {
      return this.bean;
   }

   public DownloadParam getDownloadParam() {
      return this.downloadParam;
   }

   public String getFilePath() {
      return this.filePath;
   }

   public int getFinalIndex() {
      return this.finalIndex;
   }

   public Header[] getHeaders() {
      return this.headers;
   }

   public void setBean(DownloadBean bean) {
      this.bean = bean;
   }

   public void setDownloadParam(DownloadParam downloadParam) {
      this.downloadParam = downloadParam;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   public void setFinalIndex(int finalIndex) {
      this.finalIndex = finalIndex;
   }

   /**
    * Keeps the caller's array itself, not a copy, so later changes to that array show through
    * getHeaders.
    */
   public void setHeaders(Header[] headers) {
      this.headers = headers;
   }
}

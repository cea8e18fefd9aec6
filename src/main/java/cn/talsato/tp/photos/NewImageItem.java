/*
 * Serializable record for one image: its paths, id, selection flag and a boxed lastModified that
 * may be null.
 */
package cn.talsato.tp.photos;

import java.io.Serializable;

public class NewImageItem implements Serializable {
  /**
   * Starts false, so a newly built item is unselected.
   */
  public  boolean isSelected = false;
  public  String thumbnailPath;
  public  String imagePath;
  public  Long lastModified;
  public  String imageId;     
  public Long getLastModified() {
	return lastModified;
}
public void setLastModified(Long lastModified) {
	this.lastModified = lastModified;
}
private String time;
}

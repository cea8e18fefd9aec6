/*
 * Groups NewImageItem entries under a bucket name with a count that starts at 0 and a lastModified
 * time; imageList stays null until assigned.
 */
package cn.talsato.tp.photos;

import java.util.List;

public class NewImageBucket {
   public int count = 0;
   public  String bucketName;
  public List<NewImageItem> imageList;
  public  Long lastModified;
  private String mName; 

  public String getmName() {
	return mName;
}
public void setmName(String mName) {
	this.mName = mName;
}
}

/*
 * Derives the path of an image's size variant by inserting a suffix before the last dot of the
 * source path.
 */
package cn.talsato.tp.commonality;

public class Image_Utils {

	/** 获取图片路径 
	 * @param type 0: 小图  1: 原图   其他: 中图**/
	public static String getImagePath(String ImagePath , int type ){
		String path = null;
		// Only the literal text "null" is skipped, and the method then returns null.
		if( ! "null".equals(ImagePath)){
		// Example: "pics/a.jpg" splits into "pics/a" and ".jpg", so type 0 returns
		// "pics/a_thumb.jpg" and type 2 returns "pics/a_middle.jpg".
		String imageType  =   ImagePath.substring( ImagePath.lastIndexOf(".")) ; 
		String imageName  =  ImagePath.substring(0, ImagePath.lastIndexOf("."));
		  if( type == 0 ){
				path  = imageName + "_thumb" + imageType ;
				
			}else if( type == 1 ) {
				 path =  ImagePath;
			}else {
				 path =  imageName + "_middle" + imageType ;
			}
		  
		}
		return path;
	}
	
}

/*
 * Static lists shared by the whole process; the entries at the same index in drr and bmp describe
 * the same photo.
 */
package cn.talsato.tp.photos;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的照片：bmp 为图片，drr 为图片路径
 */
public class NewBimp {
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
}

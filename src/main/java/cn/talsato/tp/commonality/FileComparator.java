/*
 * Orders NewImageItem objects by their lastModified value, newest first, and separately offers a
 * FileFilter that accepts only file names ending in .mov or .jpg. The filter and the comparator
 * share no state, so either can be used alone.
 */
package cn.talsato.tp.commonality;

import cn.talsato.tp.photos.NewImageItem;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

public class FileComparator implements Comparator<NewImageItem>{  

    public FileFilter fileFilter = new FileFilter() {  
        @Override  
        public boolean accept(File file) {  
        	// Lowercasing first lets PHOTO.JPG and clip.Mov pass, while a.jpeg is rejected.
        	String tmp = file.getName().toLowerCase();  
            if (tmp.endsWith(".mov") || tmp.endsWith(".jpg")) {  
                return true;  
            }else{
            	return false;  
            } 
        }
    };  
  
    @Override  
    public int compare(NewImageItem file1NewImageItem, NewImageItem file2NewImageItem) {  
        // Sorts newest first by lastModified; equal times compare as equal.
        if (file1NewImageItem.lastModified.longValue() > file2NewImageItem.lastModified.longValue()) {  
            // Example: an item modified at 2000 against one at 1000 returns -1, so the newer item
            // sorts ahead.
            return -1;  
        }  
        else if (file1NewImageItem.lastModified.longValue() < file2NewImageItem.lastModified.longValue()) {  
            return 1;  
        }  
        return 0;  
    }  
}

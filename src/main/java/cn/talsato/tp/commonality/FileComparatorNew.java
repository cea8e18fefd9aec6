/*
 * Orders NewImageBucket objects by their lastModified value, newest first, and separately offers a
 * FileFilter that accepts only .mov or .jpg file names, matched case-insensitively. The comparator
 * and the filter share no state and can be used independently.
 */
package cn.talsato.tp.commonality;

import cn.talsato.tp.photos.NewImageBucket;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

public class FileComparatorNew implements Comparator<NewImageBucket>{  

    public FileFilter fileFilter = new FileFilter() {  
        @Override  
        public boolean accept(File file) {  
        	// The name is lowercased before matching, so VIDEO.MOV passes but movie.mp4 does not.
        	String tmp = file.getName().toLowerCase();  
            if (tmp.endsWith(".mov") || tmp.endsWith(".jpg")) {  
                return true;  
            }else{
            	return false;  
            } 
        }
    };  
  
    @Override  
    public int compare(NewImageBucket file1NewImageBucket, NewImageBucket file2NewImageBucket) {  
        // Sorts buckets newest first by lastModified; equal times compare as equal.
        if (file1NewImageBucket.lastModified.longValue() > file2NewImageBucket.lastModified.longValue()) {  
            // Example: a bucket at 5000 against one at 3000 returns -1, placing the newer bucket
            // first.
            return -1;  
        }  
        else if (file1NewImageBucket.lastModified.longValue() < file2NewImageBucket.lastModified.longValue()) {  
            return 1;  
        }  
        return 0;
    }  
}

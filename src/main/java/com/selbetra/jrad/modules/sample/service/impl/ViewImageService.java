/*
 * Streams an image, named relative to a base directory, into a caller's output stream. The base is
 * the configured imagePath or, when that is blank, the JVM temp directory. The joined path is
 * normalized and must stay under the base. It is then loaded through the class loader, copied to
 * the output, and both streams are closed.
 */
package com.selbetra.jrad.modules.sample.service.impl;

import com.selbetra.jrad.modules.sample.service.ViewFileService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ViewImageService implements ViewFileService {

	@Value("${imagePath}")
	private String imagePath;
	
	@Override
	public String getRelativePath() {
		
		// isNotBlank treats null, empty and whitespace-only values alike, so any of them falls
		// back to the temp directory.
		if(StringUtils.isNotBlank(imagePath)){
			return imagePath;
		}else{
			return System.getProperty("java.io.tmpdir");
		}
		
	}

	@Override
	public void showFile(OutputStream out, String name)	throws ImageNotFoundException {
		// Base and name are joined without adding a separator, so the base must end with one.
		// normalize with true uses forward slashes and returns null when .. segments climb above
		// the root.
		String path = FilenameUtils.normalize(getRelativePath() + name, true);
		// 只取图片目录之内的资源，名称中的../不能离开该目录
		URL resource = path != null && path.startsWith(FilenameUtils.normalize(getRelativePath(), true)) ? this.getClass().getClassLoader().getResource(path) : null;
		// A null here covers a path that escapes the base, a null normalized path and a path the
		// class loader cannot find.
		if (resource == null) {
			throw new ImageNotFoundException("图片" + name + "找不到");
		}
		InputStream is = null;
		try {
			is = resource.openStream();
			IOUtils.copy(is, out);  
			out.flush();
		} catch (FileNotFoundException e) {
			throw new ImageNotFoundException("图片" + name + "找不到");
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (is != null) {
					is.close();
				}
				// The caller's output stream is closed here too, so nothing can be written to it
				// after this method returns.
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Extending FileNotFoundException lets it pass through the IOException declared by callers
	 * such as the ckfinder controller.
	 */
	class ImageNotFoundException extends FileNotFoundException {

		private static final long serialVersionUID = 1L;
		
		public ImageNotFoundException(String s){
			super(s);
		}
	}

}

/*
 * Handles GET viewPicture.page under /ckfinder/. It passes the image request parameter to the
 * injected ViewFileService, which writes the file straight into the servlet response's output
 * stream.
 */
package com.selbetra.jrad.modules.sample.web.action;

import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.modules.sample.service.ViewFileService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/ckfinder/*")
public class CkfinderController extends BaseController {

	@Autowired
	private ViewFileService viewFileService;
	
	@ResponseBody
	@RequestMapping(value="viewPicture.page", method = RequestMethod.GET)
	public void viewPicture(HttpServletRequest request,HttpServletResponse response) throws IOException{
		// A missing parameter arrives as null, and the service appends it to the base path as the
		// text "null".
		String image = request.getParameter("image");
		// An ImageNotFoundException escapes as the declared IOException, since it extends
		// FileNotFoundException.
		viewFileService.showFile(response.getOutputStream(),image);
	}
}

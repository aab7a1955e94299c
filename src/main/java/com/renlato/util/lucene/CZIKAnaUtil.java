/*
 * Splits text into words with the IK segmenter. The words come back either as a list or as one
 * string joined by spaces, and IKAnalysisSTR builds on IKAnalysisList.
 */
package com.renlato.util.lucene;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.wltea.analyzer.core.IKSegmenter;
import org.wltea.analyzer.core.Lexeme;

/**分词
 */
public class CZIKAnaUtil {
	   /**
	    * Encodes the input with the platform default charset and reads it back through a reader.
	    * Each lexeme's text is collected in the order the segmenter yields it. On an IOException,
	    * the words gathered so far are returned.
	    */
	   public static List<String> IKAnalysisList(String str) {  
		   List<String> list   = new  ArrayList<String>();
		   try {
			   byte [] bt = str.getBytes();
					   ByteArrayInputStream ip = new ByteArrayInputStream(bt);
		               Reader read = new InputStreamReader(ip);
		               //分词
		               IKSegmenter iks = new IKSegmenter(read,true);
		               Lexeme t;
		               while ((t = iks.next()) != null) {
		            	   list.add(t.getLexemeText());
		               }   
		               read.close();    
		} catch (IOException e) {
			e.printStackTrace();
		}
		  return list;  
	    }
	   
	   /**
	    * Joins the words with single spaces, and trim drops the last separator, so input with no
	    * words gives "".
	    */
	   public static String IKAnalysisSTR(String str) {  
		   List<String> list = IKAnalysisList(str);
		   if(null == list){
			   return "";
		   }
		   StringBuffer sb = new StringBuffer();
		   for (String str2 : list) {
			   sb.append(str2);
			   sb.append(" ");
		   }
		  return sb.toString().trim();  
	    }
	   
	      public static void main(String[] args) {
	    	  System.out.println(IKAnalysisSTR("黑白1算法"));
		}   
}

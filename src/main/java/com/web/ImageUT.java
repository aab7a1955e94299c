/*
 * Image helpers on files: download a URL to a temporary jpg, read its size, crop a region, scale
 * into a 90 by 120 thumbnail box and write JPEG at top quality. cutImage and writeHighQuality both
 * pass their image through rgb before encoding.
 */
package com.web;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * 图片下载、裁剪、缩放
 */
public class ImageUT {

	/** 缩略图的宽高 */
	private static final int THUMB_WIDTH = 90;
	private static final int THUMB_HEIGHT = 120;

	public File getpic(String url) throws IOException {
		File file = File.createTempFile("h4pic", ".jpg");
		try (InputStream in = new URL(url).openStream()) {
			// REPLACE_EXISTING is needed because createTempFile already created the empty file;
			// without it Files.copy throws FileAlreadyExistsException.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	public int[] getImageSize(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		return new int[] { image.getWidth(), image.getHeight() };
	}

	/**
	 * 裁剪图片区域，超出图片的部分在边缘截止
	 */
	public void cutImage(File src, OutputStream out, int x, int y, int width, int height) throws IOException {
		BufferedImage image = ImageIO.read(src);
		// Clamps at the right and bottom edges: an 800x600 image with x 700 and width 200 gives w
		// = min(200, 100) = 100. x and y must lie inside the image.
		int w = Math.min(width, image.getWidth() - x);
		int h = Math.min(height, image.getHeight() - y);
		ImageIO.write(rgb(image.getSubimage(x, y, w, h)), "jpg", out);
	}

	/**
	 * 按比例缩放到缩略图大小
	 */
	public BufferedImage zoomImage(File src) throws IOException {
		BufferedImage image = ImageIO.read(src);
		// The smaller ratio keeps the aspect within 90x120: 900x600 gives min(0.1, 0.2) = 0.1,
		// hence 90x60; small images grow, 45x60 becomes 90x120.
		double scale = Math.min((double) THUMB_WIDTH / image.getWidth(), (double) THUMB_HEIGHT / image.getHeight());
		// The floor of 1 keeps extreme shapes drawable: 9000x10 would otherwise get height 0.
		int w = Math.max(1, (int) (image.getWidth() * scale));
		int h = Math.max(1, (int) (image.getHeight() * scale));
		BufferedImage zoomed = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = zoomed.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return zoomed;
	}

	/**
	 * 以最高质量写成jpg
	 */
	public void writeHighQuality(BufferedImage image, File out) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(1f);
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb(image), null, null), param);
		} finally {
			writer.dispose();
		}
	}

	/** jpg 需要不带透明通道的RGB图 */
	private BufferedImage rgb(BufferedImage image) {
		if (image.getType() == BufferedImage.TYPE_INT_RGB) {
			return image;
		}
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rgb.createGraphics();
		// Drawing over white turns transparent pixels white instead of the black a new RGB image
		// starts with.
		g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
		g.dispose();
		return rgb;
	}
}

/*
 * Holds process-wide static state: screen size, margin, frame delay, fonts, the sound flag, the
 * gameState code and shared images. gameState starts at stateTransition, so the loop begins in the
 * loading transition. loadImages sizes the shared images from screenWidth, screenHeight, margin
 * and menuFont, so those must be set first. scaleImage is the resampler other screens also use to
 * fit their assets.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Resources {
	public static Image buttonImage;
	public static Image backImage;
	public static Image fadeImage;	
	public static Image adsImage;	
	public static boolean soundEnabled = true;
	public static boolean orientationOk = true;
	public static int margin;	
	public static int frameDelay;	
	public static Font titleFont;
	public static Font hudFont;
	public static Font menuFont;
	public static Font smallFont;
	public static int screenWidth;
	public static int screenHeight;
	private static int numberCols = 10;
	private static int numberRows = 1;
	public static int gameState = 2;
	public static int stateIntro = 0;
	public static int stateLoaded = 1;
	public static int stateTransition = 2;

	public static void toggleSound() {
		if (soundEnabled) {
			soundEnabled = false;
		} else {
			soundEnabled = true;
		}

	}

	/**
	 * Returns 0, 1 or 2: a negative remainder is negated, so a nextInt of -7 gives -1 and then 1.
	 */
	public static int randomOffset(int min, int max) {
		Random random = new Random();
		int value;
		if ((value = random.nextInt() % 3) < 0) {
			value = -value;
		}

		return value;
	}	

	public static void loadImages() {
		// If any resource fails to load, images not yet assigned stay null and the error is
		// dropped.
		try {
			Image numbersImage;
			if (screenWidth < screenHeight) {
				// Portrait cells are 5% of screenWidth: 240 gives 12-pixel cells and a 120 by 12
				// strip of ten.
				numbersImage = scaleImage(Image.createImage("/reusable/numbers.png"), (int)((double)screenWidth * 0.05D) * numberCols, (int)((double)screenWidth * 0.05D) * numberRows);	
				// Wide enough for twelve 'D' characters of menuFont plus two more as padding.
				int buttonWidth = menuFont.stringWidth("DDDDDDDDDDDD") + 2 * menuFont.stringWidth("D");		

				buttonImage = scaleImage(Image.createImage("/reusable/button.png"), buttonWidth, (int)(1.5D * (double)menuFont.getHeight()));
				scaleImage(Image.createImage("/reusable/button1.png"), menuFont.stringWidth("DDDDDDDDDDDD") + 4 * menuFont.stringWidth("D"), (int)(1.5D * (double)menuFont.getHeight()));
				backImage = scaleImage(Image.createImage("/reusable/back.png"), margin, margin);
		
			} else {
				numbersImage = scaleImage(Image.createImage("/reusable/numbers.png"), (int)((double)screenHeight * 0.05D) * numberCols, (int)((double)screenHeight * 0.05D) * numberRows);
				
				buttonImage = scaleImage(Image.createImage("/reusable/button1.png"), screenWidth, screenHeight / 10);
				backImage = scaleImage(Image.createImage("/reusable/back.png"), margin, margin);
			}

			adsImage = scaleImage(Image.createImage("/reusable/ads.png"), screenWidth - 2 * margin, margin);			
			fadeImage = scaleImage(Image.createImage("/page2/fade.png"), screenWidth, screenHeight);
			new Sprite(numbersImage, numbersImage.getWidth() / numberCols, numbersImage.getHeight() / numberRows);
		} catch (IOException e) {
		}
		
	}

	// Bilinear scaling with alpha-weighted color; positions are in 1/16 pixel units.
	public static Image scaleImage(Image source, int width, int height) {
		int[] sourcePixels = new int[source.getHeight() * source.getWidth()];		
		source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());		
		int[] scaledPixels = new int[width * height];	
	
		int sourceWidth = source.getWidth();
		int[] sourceX = new int[width];
		// Largest source position in 1/16 units; clamping to it keeps the second sample column
		// inside the image, since its fraction is then 0.
		int maxX = sourceWidth - 1 << 4;

		for (int x = 0; x < width; ++x) {
			// Maps the destination pixel center back to the source as ((x + 0.5) * sourceWidth /
			// width - 0.5) * 16. For a 4-pixel source scaled to 8, x = 0 gives -4, clamped to 0,
			// and x = 1 gives 4, a quarter of the way to column 1.
			sourceX[x] = (((x << 1) + 1) * sourceWidth << 3) / width - 8;
			if (sourceX[x] < 0) {
				sourceX[x] = 0;
			} else if (sourceX[x] > maxX) {
				sourceX[x] = maxX;
			}
		}
		
		int sourceHeight = source.getHeight();
		int[] sourceY = new int[height];
		int maxY = sourceHeight - 1 << 4;

		for (int y = 0; y < height; ++y) {
			sourceY[y] = (((y << 1) + 1) * sourceHeight << 3) / height - 8;
			if (sourceY[y] < 0) {
				sourceY[y] = 0;
			} else if (sourceY[y] > maxY) {
				sourceY[y] = maxY;
			}
		}

		int[] columns = new int[2];
		int[] rows = new int[2];
		int[] columnWeights = new int[2];
		int[] rowWeights = new int[2];
		for (int y = 0; y < height; ++y) {
			rows[0] = sourceY[y] >>> 4;
			// Row weights add to 16, as do column weights, so the four products add to 256.
			rowWeights[1] = sourceY[y] & 15;
			rowWeights[0] = 16 - rowWeights[1];
			rows[1] = rowWeights[1] == 0 ? rows[0] : rows[0] + 1;
			for (int x = 0; x < width; ++x) {
				columns[0] = sourceX[x] >>> 4;
				columnWeights[1] = sourceX[x] & 15;
				columnWeights[0] = 16 - columnWeights[1];
				columns[1] = columnWeights[1] == 0 ? columns[0] : columns[0] + 1;
				int totalWeight = 0;
				int alphaWeight = 0;
				int alpha = 0;
				int red = 0;
				int green = 0;
				int blue = 0;
				
				for (int row = 0; row < 2; ++row) {	
					for (int column = 0; column < 2; ++column) {
						if (rowWeights[row] != 0 && columnWeights[column] != 0) {				
							int weight = columnWeights[column] * rowWeights[row];
							totalWeight += weight;
							int pixel;
							int pixelAlpha;
							// Transparent pixels add to totalWeight but not to the colors, so
							// their RGB never darkens the result.
							if ((pixelAlpha = (pixel = sourcePixels[columns[column] + rows[row] * source.getWidth()]) >>> 24) != 0) {
								int weightedAlpha = pixelAlpha * weight;
								alphaWeight += weightedAlpha;
								int pixelRed = pixel >>> 16 & 255;	
								int pixelGreen = pixel >>> 8 & 255;
								int pixelBlue = pixel & 255;
								red += weightedAlpha * pixelRed;
								green += weightedAlpha * pixelGreen;
								blue += weightedAlpha * pixelBlue;
							}
						}
					}
				}

				if (alphaWeight > 0) {
					// Alpha is averaged over all weight and colors over alpha weight: an opaque
					// red and a transparent pixel at weight 128 each give red 255 with alpha 127,
					// not a dark half-red.
					alpha = alphaWeight / totalWeight;
					red /= alphaWeight;
					green /= alphaWeight;
					blue /= alphaWeight;
				}

				// If every sample is transparent the pixel stays 0, fully transparent.
				scaledPixels[x + y * width] = alpha << 24 | red << 16 | green << 8 | blue;
			}
		}
		return Image.createRGBImage(scaledPixels, width, height, true);		
	}

	static {
		Font.getFont(32, 1, 0);
		Font.getFont(64, 2, 0);
		// Using the MIDP Font constants, these are proportional bold large, proportional bold
		// medium, proportional bold small, and system plain small.
		titleFont = Font.getFont(64, 1, 16);
		hudFont = Font.getFont(64, 1, 0);
		menuFont = Font.getFont(64, 1, 8);
		smallFont = Font.getFont(0, 0, 8);
		Font.getFont(0, 4, 8);
	}
}

package com.selbelor.utilities.tools;

import javax.microedition.lcdui.Image;

/**
 * Resizes images to the size a screen needs.
 */
public class ImageScalingHandler
{
    /**
     * Gives a new image of aWidth x aHeight holding aImage resized, pixel by
     * pixel from the nearest source pixel; transparency is kept.
     * @param aImage    image to resize
     * @param aWidth    width of the new image
     * @param aHeight   height of the new image
     * @return the resized image
     */
    public static Image scaleImage(Image aImage, int aWidth, int aHeight)
    {
        int sourceWidth  = aImage.getWidth();
        int sourceHeight = aImage.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        aImage.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] scaled = new int[aWidth * aHeight];
        for (int y = 0; y < aHeight; y++)
        {
            int sourceRow = (y * sourceHeight / aHeight) * sourceWidth;
            for (int x = 0; x < aWidth; x++)
            {
                scaled[y * aWidth + x] = source[sourceRow + x * sourceWidth / aWidth];
            }
        }
        return Image.createRGBImage(scaled, aWidth, aHeight, true);
    }
}

package com.selbelor.utilities.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

/**
 * Encodes an image as a 24 bit uncompressed BMP and writes it to a stream.
 */
class BMPEncoder
{
    /**
     * The image, which will be written.
     */
    private Image image;

    /** Size of fixed size fields in the BITMAPFILEHEADER */
    private static final int BITMAPFILEHEADER_SIZE = 14;
    /** Size of fixed length fields in the BITMAPINFOHEADER */
    private static final int BITMAPINFOHEADER_SIZE = 40;


    private byte bfType[] = {0x42, 0x4D}; // The characters "BM"
    private int  bfSize = 0;              // The size of the file in bytes
    private int  bfReserved1 = 0;         // Reserved, set to zero
    private int  bfReserved2 = 0;         // Reserved, set to zero
    private int  bfOffBits = 54;          // Offset to the pixel data

    private int  biSize = BITMAPINFOHEADER_SIZE;     /* Size of the structure in bytes */
    private int  biWidth = 0;                        /* Width of the image in pixels */
    private int  biHeight = 0;                       /* Height of the image in pixels */
    private int  biPlanes = 1;                       /* Number of color planes */
    private int  biBitCount = 24;                    /* Number of bits per pixel */
    private int  biCompression = 0;                  /* Type of compression to use */
    private int  biSizeImage = 64 * 1024 * 3;        /* Size of the image data in bytes */
    private int  biXPelsPerMeter = 0;                /* X pixels per meter */
    private int  biYPelsPerMeter = 0;                /* Y pixels per meter */
    private int  biClrUsed = 0;                      /* Number of colors used */
    private int  biClrImportant = 0;                 /* Number of important colors */



    public BMPEncoder(Image image)
    {
        this.image = image;
        biSizeImage = ((image.getWidth() * 3 + 3) / 4 * 4) * image.getHeight();
        bfSize = biSizeImage + BITMAPFILEHEADER_SIZE + BITMAPINFOHEADER_SIZE;
        biWidth = image.getWidth();
        biHeight = image.getHeight();
    }

    private void  createFileHeader(ByteArrayOutputStream bout) throws IOException
    {
        bout.write(bfType);
        bout.write(intToDWord(bfSize));
        bout.write(intToWord(bfReserved1));
        bout.write(intToWord(bfReserved2));
        bout.write(intToDWord(bfOffBits));
    }

    private void createInfoHeader(ByteArrayOutputStream bout) throws IOException
    {
        bout.write(intToDWord(biSize));
        bout.write(intToDWord(biWidth));
        bout.write(intToDWord(biHeight));
        bout.write(intToWord(biPlanes));
        bout.write(intToWord(biBitCount));
        bout.write(intToDWord(biCompression));
        bout.write(intToDWord(biSizeImage));
        bout.write(intToDWord(biXPelsPerMeter));
        bout.write(intToDWord(biYPelsPerMeter));
        bout.write(intToDWord(biClrUsed));
        bout.write(intToDWord(biClrImportant));
    }

    public void writeImageToFile(OutputStream filestream) throws IOException
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        createFileHeader(bout);
        createInfoHeader(bout);

        byte rgb[] = new byte[3];
        int  argb[] = new int[biWidth * biHeight];

        int pad = 4 - (3 * biWidth) %4;

        //
        // if bmp padding is 4, then use zero
        //
        if(pad == 4 )
            pad = 0;

        image.getRGB(argb, 0, biWidth, 0, 0, biWidth, biHeight);
        
        for(int y = biHeight - 1; y >= 0; y--)
        {
            for(int x = 0; x <= biWidth - 1; x++)
            {
                rgb[0] = (byte)(0xFF & argb[y * biWidth + x]);                 //blue
                rgb[1] = (byte)((argb[y * biWidth + x] & 0x0000FF00) >> 8);    //green
                rgb[2] = (byte)((argb[y * biWidth + x] & 0x00FF0000) >> 16);   //red

                bout.write(rgb);
            }

            for(int i = 1; i <= pad; i++)
                bout.write(0);

        }

        filestream.write(bout.toByteArray());
        filestream.flush();
    }

    private byte[] intToWord(int parValue )
    {
        byte retValue[] = new byte[2];
        retValue[0] = (byte)(parValue & 0x00FF);
        retValue[1] = (byte)((parValue >>8) & 0x00FF );
        return( retValue );
    }

    private byte[] intToDWord(int parValue)
    {
        byte retValue[] = new byte[4];
        retValue[0] = (byte)(parValue & 0x00FF);
        retValue[1] = (byte)((parValue >> 8) & 0x000000FF);
        retValue[2] = (byte)((parValue >> 16) & 0x000000FF);
        retValue[3] = (byte)((parValue >> 24) & 0x000000FF);
        return(retValue);
    }
}

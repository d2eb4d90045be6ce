/*
 * Copies and reads files bundled in the app's assets, and looks up resources through
 * ZArchCommon.mApplication, which must be set before those lookups are used.
 */
package com.telrirex.arch.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtils
{
	/**
	 * Returns true without copying when destFile already exists, whatever it holds. The asset goes
	 * to destFile plus "_tmp" and is then renamed, so destFile appears only after a complete copy;
	 * a failed read, write or rename gives false.
	 */
	public static boolean extractAsstes(Context ctx, String assetsFile, String destFile)
	{
		boolean ret = false;
		
		File f = new File(destFile);
		if (f.exists()) {
			return true;
		}
		
		try {
			File tmp = new File(destFile + "_tmp");
			OutputStream out = new FileOutputStream(tmp);
			
			byte[]	bt = new byte[1024 * 10];
			InputStream in = ctx.getAssets().open(assetsFile);
			
			int readSize = 0;
			while ((readSize = in.read(bt)) != -1) {
				out.write(bt, 0, readSize);
			}
			
			in.close();
			out.close();
			
			ret = tmp.renameTo(f);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}
		
		return ret;
	}

	public static float getDimension(int dimenId)
	{
		return ZArchCommon.mApplication.getResources().getDimension(dimenId);
	}

	/**
	 * The dimension rounded to whole pixels, then widened to float.
	 */
	public static float getDimensionPixelSize(int dimenId)
    {
        return ZArchCommon.mApplication.getResources().getDimensionPixelSize(dimenId);
    }

	public static String getString(int strId)
	{
		return ZArchCommon.mApplication.getString(strId);
	}

	/**
	 * Bytes become text in the platform default charset; null comes back if the asset cannot be
	 * opened or read.
	 */
	public static String readAssetsAsTxt(Context ctx, String fileName)
	{
		try {
			InputStream in = ctx.getAssets().open(fileName);

			byte bt[] = new byte[1024 * 10];

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			int readSize = -1;
			while ((readSize = in.read(bt)) != -1)
			{
				bytes.write(bt, 0, readSize);
			}

			in.close();

			return bytes.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}

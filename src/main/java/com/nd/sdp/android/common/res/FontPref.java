/*
 * Stores the font size choice for each user as a level from 0 to 4 in RememberHolder, under a key
 * built from KEY_UID. It converts between that level and the FontStyle_* style resources. It can
 * read pixel sizes out of those styles and provide display names for them. KEY_UID comes from the
 * first IUserService found at class load, or from setUserId.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

/**
 * 应用内字号控制
 *
 */
public class FontPref
{

	/**
	 * %s is filled with KEY_UID; for example, uid "42" gives sdp_common_font_style_42, and a null
	 * uid gives the text "null".
	 */
	public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
	public static String KEY_UID;

    public FontPref() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Deprecated
	public static void setUserId(String pUid) {
		KEY_UID = pUid;
	}

    static {
        // Runs once when the class loads; only the first service is used, and finding none leaves
        // KEY_UID null until setUserId.
        Iterator<IUserService> iterator = AnnotationServiceLoader.load(IUserService.class).iterator();
        if(iterator.hasNext()) {
            KEY_UID = iterator.next().getUserId();
        }
    }

	/**
	 * Stored levels; they match the positions of the styles in getStyleResArray.
	 */
	private static final int PREF_SMALL = 0;
	private static final int PREF_MEDIUM = 1;
	private static final int PREF_LARGE = 2;
	private static final int PREF_XLARGE = 3;
	private static final int PREF_XXLARGE = 4;

	public static void setFontStyle(int pFontStyle)
	{
		
		// A style id that matches none of the five is saved as the medium level.
		int prefValue = PREF_MEDIUM;
		if (pFontStyle == R.style.FontStyle_Small)
		{
			prefValue = PREF_SMALL;
		}
		else if (pFontStyle == R.style.FontStyle_Medium)
		{
			prefValue  = PREF_MEDIUM;
		}
		else if (pFontStyle == R.style.FontStyle_Large)
		{
			prefValue = PREF_LARGE;
		}
		else if (pFontStyle == R.style.FontStyle_XLarge)
		{
			prefValue = PREF_XLARGE;
		}
		else if (pFontStyle == R.style.FontStyle_XXLarge)
		{
			prefValue = PREF_XXLARGE;
		}
		RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE,KEY_UID), prefValue);
	}
	
	public static int getFontStyle()
	{
		// A stored value outside 0–4 falls through the switch and yields Medium.
		int fontStyle = R.style.FontStyle_Medium;
		int prefValue = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID),
                PREF_MEDIUM);
		switch (prefValue)
		{
		case PREF_SMALL:
			fontStyle = R.style.FontStyle_Small;
			break;
		case PREF_MEDIUM:
			fontStyle = R.style.FontStyle_Medium;
			break;
		case PREF_LARGE:
			fontStyle = R.style.FontStyle_Large;
			break;
		case PREF_XLARGE:
			fontStyle = R.style.FontStyle_XLarge;
			break;
		case PREF_XXLARGE:
			fontStyle = R.style.FontStyle_XXLarge;
			break;
		}
		return fontStyle;
	}
	
	public static int getFontStyleLevel() {

        int prefValue = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID),
                PREF_MEDIUM);
		// Levels 0 to 4 come back unchanged, and any other stored value becomes 1; for example, a
		// stored 7 returns 1.
		switch (prefValue) {

		case PREF_SMALL:
		case PREF_MEDIUM:
		case PREF_LARGE:
			break;
		case PREF_XLARGE:
			prefValue = 3;
			break;
		case PREF_XXLARGE:
			prefValue = 4;
			break;
		default:
			prefValue = 1;
			break;
		}
		
		return prefValue;
	}
	
	/**设置字号
	 * @param pFontStyleLevel 
	 * 0~4，默认为1，级别越大字号越大
	 */
	public static void setFontStyleLevel(int pFontStyleLevel) {

		// Clamps into range: -2 is saved as 0 and 9 as 4. The key is the same one setFontStyle
		// writes, so getFontStyle sees the result.
		if (pFontStyleLevel < getMinFontStyleLevel()) {
			pFontStyleLevel = getMinFontStyleLevel();
		}
		
		if (pFontStyleLevel > getMaxFontStyleLevel()) {
			pFontStyleLevel = getMaxFontStyleLevel();
		}
		
        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), pFontStyleLevel);
	}
	
	/**
	 * 获取最大字号级别
	 * @return
	 */
	public static int getMaxFontStyleLevel() {

		return 4;
	}

	/**
	 * 获取最小字号级别
	 * @return
	 */
	public static int getMinFontStyleLevel() {

		return 0;
	}

    public static int getSizeByLevel(Context pContext, @StyleRes int pStyle, @StyleableRes int pStylable) {

        int result = 0;
        // Reads the FontSize attributes from the given style; pStylable must be an index into that
        // styleable, and an absent value yields 0.
        TypedArray ta = pContext.obtainStyledAttributes(pStyle, R.styleable.FontSize);
        result  = ta.getDimensionPixelSize(pStylable, 0);
        // The TypedArray must be recycled after use.
        ta.recycle();
        return result;
    }
    
    public static int[] getStyleResArray(Resources resources)
    {
    	// Index i is level i, and getFontStyleName pairs each entry with the name at the same
    	// index.
    	int[] resArr = new int[]{R.style.FontStyle_Small ,R.style.FontStyle_Medium,
                R.style.FontStyle_Large,R.style.FontStyle_XLarge , R.style.FontStyle_XXLarge};
    	return resArr;
    }
    
    public static String[] getStyleNameArray(Resources resources)
    {
        String[] NAME_RES = null;
        // Names from the first service win; a null or empty array falls back to the FontStyleName
        // resource.
        Iterator<IFontSizeNameService> nameIterator = AnnotationServiceLoader.load(IFontSizeNameService.class).iterator();
        if(nameIterator.hasNext()) {
           NAME_RES = nameIterator.next().getNameArr();
        }

        if(NAME_RES == null || NAME_RES.length == 0) {
            NAME_RES = resources.getStringArray(R.array.FontStyleName);
        }
        return NAME_RES;
    }
    
    public static String getFontStyleName(Resources resources)
    {
    	int fontStyle = getFontStyle();
    	int[] styleResArray = getStyleResArray(resources);
    	String[] styleNameArray = getStyleNameArray(resources);
    	// Finds the stored style's position and returns the name at that same position.
    	for(int i =0 ;i< styleResArray.length;i++)
    	{
    		if(styleResArray[i] == fontStyle)
    		{
    			return styleNameArray[i];
    		}
    	}
    	return "";
    }
}

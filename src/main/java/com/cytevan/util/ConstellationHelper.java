/*
 * Maps a month and day to a Chinese zodiac sign name and its drawable resource. update clears the
 * name buffer, then picks one of two signs for the month by comparing the day with that month's
 * cutoff. getName and getDrawableRes read the result afterwards. Both values are static, so every
 * instance sees the last update made through any of them.
 */
package com.cytevan.util;

import com.cytevan.activity.R;

public class ConstellationHelper {
    
	/**
	 * Static and shared by all instances; each constructor call swaps in a fresh empty buffer for
	 * every instance.
	 */
	static StringBuffer name;
	/**
	 * Also static; it keeps its previous value when update rejects its input, and is 0 before any
	 * successful update.
	 */
	static int drawableRes;
	
    public ConstellationHelper() {
    	name = new StringBuffer();
    }
    
    /**
     * Trims surrounding whitespace; returns an empty string after a rejected update, because the
     * buffer was cleared first.
     */
    public String getName(){
    	return name.toString().trim();
    }
    
    public int getDrawableRes(){
    	return drawableRes;
    }
    
    
    /**
     * 根据月份和日期更新星座名称及图片
     * @param month
     * @param day
     */
    public void update(int month, int day){
    	// Cleared before validation, so invalid input leaves the name empty rather than holding
    	// the previous sign.
    	name.setLength(0);
    	
        // Only the 1 to 31 range is checked, not the length of the month, so month 2 with day 30
        // still reaches the switch and yields 双鱼座.
        if(day<=31&&day>=1){
        	
	        // Each month holds two signs: a day below the cutoff gives the earlier sign, and the
	        // cutoff day or later gives the next one. Example: month 1, day 19 gives 摩羯座, while
	        // day 20 gives 水瓶座.
	        switch(month){
		        case 1:
		            if(day < 20)
		            {
		            	name.append("摩羯座");
		            	drawableRes = R.drawable.constellation_moxie;
		                System.out.println("星座是：摩羯座");
		            }else{
		            	name.append("水瓶座");
		            	drawableRes = R.drawable.constellation_shuiping;
		                System.out.println("星座是：水瓶座");
		            }
		            break;
		        case 2:
		            if(day < 19)
		            {
		            	name.append("水瓶座");
		            	drawableRes = R.drawable.constellation_shuiping;
		            	System.out.println("星座是：水瓶座");
		            }else{
		            	name.append("双鱼座");
		            	drawableRes = R.drawable.constellation_shuangyu;
		                System.out.println("星座是：双鱼座");
		            }
		            break;
		        case 3:
		        	if(day < 21)
		            {
		        		name.append("双鱼座");
		        		drawableRes = R.drawable.constellation_shuangyu;
		                System.out.println("星座是：双鱼座");
		            }else{
		            	name.append("白羊座");
		            	drawableRes = R.drawable.constellation_baiyang;
		                System.out.println("星座是：白羊座");
		            }
		            break;
		        case 4:
		        	if(day < 20)
		            {
		        		name.append("白羊座");
		        		drawableRes = R.drawable.constellation_baiyang;
		                System.out.println("星座是：白羊座");
		            }else{
		            	name.append("金牛座");
		            	drawableRes = R.drawable.constellation_jinniu;
		                System.out.println("星座是：金牛座");
		            }
		            break;
		        case 5:
		        	if(day < 21)
		            {
		        		name.append("金牛座");
		        		drawableRes = R.drawable.constellation_jinniu;
		                System.out.println("星座是：金牛座");
		            }else{
		            	name.append("双子座");
		            	drawableRes = R.drawable.constellation_shuangzi;
		                System.out.println("星座是：双子座");
		            }
		            break;
		        case 6:
		        	if(day < 22)
		            {
		        		name.append("双子座");
		        		drawableRes = R.drawable.constellation_shuangzi;
		                System.out.println("星座是：双子座");
		            }else{
		            	name.append("巨蟹座");
		            	drawableRes = R.drawable.constellation_juxie;
		                System.out.println("星座是：巨蟹座");
		            }
		            break;
		        case 7:
		        	if(day < 23)
		            {
		        		name.append("巨蟹座");
		        		drawableRes = R.drawable.constellation_juxie;
		                System.out.println("星座是：巨蟹座");
		            }else{
		            	name.append("狮子座");
		            	drawableRes = R.drawable.constellation_shizi;
		                System.out.println("星座是：狮子座");
		            }
		            break;
		        case 8:
		        	if(day < 23)
		            {
		        		name.append("狮子座");
		        		drawableRes = R.drawable.constellation_shizi;
		                System.out.println("星座是：狮子座");
		            }else{
		            	name.append("处女座");
		            	drawableRes = R.drawable.constellation_chunv;
		                System.out.println("星座是：处女座");
		            }
		            break;
		        case 9:
		        	if(day < 23)
		            {
		        		name.append("处女座");
		        		drawableRes = R.drawable.constellation_chunv;
		                System.out.println("星座是：处女座");
		            }else{
		            	name.append("天枰座");
		            	drawableRes = R.drawable.constellation_tianping;
		                System.out.println("星座是：天枰座");
		            }
		            break;
		        case 10:
		        	// October has the latest cutoff, 24, so day 23 still gives 天枰座.
		        	if(day < 24)
		            {
		        		name.append("天枰座");
		        		drawableRes = R.drawable.constellation_tianping;
		                System.out.println("星座是：天枰座");
		            }else{
		            	name.append("天蝎座");
		            	drawableRes = R.drawable.constellation_tianxie;
		                System.out.println("星座是：天蝎座");
		            }
		            break;
		        case 11:
		        	if(day < 23)
		            {
		        		name.append("天蝎座");
		        		drawableRes = R.drawable.constellation_tianxie;
		                System.out.println("星座是：天蝎座");
		            }else{
		            	name.append("射手座");
		            	drawableRes = R.drawable.constellation_sheshou;
		                System.out.println("星座是：射手座");
		            }
		            break;
		        case 12:
		        	// December's later sign wraps round to 摩羯座, the same sign January uses before
		        	// the 20th.
		        	if(day < 22)
		            {
		        		name.append("射手座");
		        		drawableRes = R.drawable.constellation_sheshou;
		                System.out.println("星座是：射手座");
		            }else{
		            	name.append("摩羯座");
		            	drawableRes = R.drawable.constellation_moxie;
		                System.out.println("星座是：摩羯座");
		            }
		            break;
		        // Months outside 1 to 12 only print an error; the name stays empty and the
		        // drawable keeps its old value.
		        default:
		            System.out.println("日期输入错误");
	        }
        }else{
            // A day outside 1 to 31 has the same outcome.
            System.out.println("日期输入错误");
        }
    }
    
}

/*
 * Formats a millisecond duration as zero-padded minutes and seconds in one reused builder.
 * formatTime takes the absolute value, extracts minutes within the hour and seconds within the
 * minute, and writes each through append, whose return value decides whether a separator goes
 * before the next field. Each call overwrites the builder returned by the previous call.
 */
package com.symenia.games.time;

import com.badlogic.gdx.utils.StringBuilder;

public class TimeHelper {
	
	private StringBuilder buf;
	private boolean putMinutesPrefix;
	private boolean putSecondsPrefix;
	
	public TimeHelper() {
		buf = new StringBuilder(20);
	}
	
	public StringBuilder formatTime(long val){
		if (val < 0)
			val = Math.abs(val);
		buf.setLength(0);
		
		// For 125000 ms the minutes are 2 and the seconds 5, giving "02:05"; whole hours are
		// dropped, so 3725000 ms also gives "02:05".
		putSecondsPrefix = append(buf, ":", 2, ((val % (60 * 60 * 1000)) / (60 * 1000)), true, putMinutesPrefix, true);
		append(buf, ":", 2, ((val % (60 * 1000)) / 1000), true, putSecondsPrefix, true);
		return buf;
	}
	
	static boolean append (StringBuilder tgt, String pfx, int dgt, long val, boolean fillZeros, boolean putPrefix, boolean drawZeros)
	{
		boolean output = false;
		if (val > 0 || drawZeros){
		   if (putPrefix){
		      tgt.append(pfx);
		   }
		   if (dgt > 1){
		      int pad = (dgt - 1);
		      // Each division by ten removes one digit of padding: with dgt 2, the value 7 keeps
		      // pad 1 and gets one '0', while 42 or 123 get none.
		      for (long xa = val; xa > 9 && pad > 0; pad--){	      
		         xa /= 10;
		      }
		      if (fillZeros){
		         for (int xa1 = 0; xa1 < pad; xa1++){
		            tgt.append('0');
		         }
		      }
		   }
		   tgt.append(val);
		   output = true;
		}
		return output;
	}
}

package com.evtenor.app.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ScUtils
{
	
	private static final Logger _log = LogManager.getLogger(ScUtils.class);
		
	/*****************************************************************************************************************
	 * 									M  I  S  C		 U  T  I  L  S
	 *****************************************************************************************************************/
	
	public static boolean isBlank(String string)
	{
		if (string == null || string.length() == 0)
			return true;
		// A string of only whitespace also counts as blank.
		if (string.trim().length() == 0)
			return true;
		return false;
	}
	
	public static boolean isBlank(Date date)
	{
		if (date == null)
			return true;
		return false;
	}
	
	public static boolean isNonBlank(String string)
	{
		return !isBlank(string);
	}
	
	public static boolean isEmpty(Map map)
	{
		return map == null || map.isEmpty();
	}
	
	public static boolean isEmpty(Collection c)
	{
		return c == null || c.isEmpty();
	}
	
	public static List toSortedList(Enumeration e)
	{
		// Elements must be mutually Comparable or the sort throws. Both the empty and the filled
		// result are unmodifiable.
		List list = new ArrayList();
		while ( e.hasMoreElements() )
			list.add( e.nextElement() );
		if ( list.isEmpty() )
			return Collections.EMPTY_LIST;
		Collections.sort(list);
		return Collections.unmodifiableList(list);
	}
	
	public static boolean isZero(Number value)
	{
		// The check uses floatValue, so values too small for a float, such as a BigDecimal of
		// 1E-50, also count as zero.
		if ( value == null || value.floatValue() == 0 )
			return true;
		return false;
	}
	
	public static String intToString(int parm)
	{
		return Integer.valueOf( parm ).toString();
	}
	
	public DateFormat getDateFormat()
	{
		// This gives SHORT date and time in the default locale.
		return DateFormat.getInstance();
	}
	

	
	/*****************************************************************************************************************
	 * 									T  O  K  E  N     F  O  R  M  A  T  T  I  N  G
	 *****************************************************************************************************************/
	/**
	 * This method accepts a String and replaces any occurence of '#' and ' ' with
	 * their url equivalents.
	 * @param instring, the string to be 'encoded'
	 * @return the encoded string
	 */
	public String urlEncode(String instring)
	{
		String encoded = "";
		if(instring == null)
			return "";
		encoded = instring;
		try
		{
			// Only '#' and ' ' are encoded. '%' and other characters pass through.
			encoded = encoded.replaceAll("#","%23");		// replace '#' with url code for '#'
			encoded = encoded.replaceAll(" ","%20");		// replace ' ' with url code for ' '
		}
		catch(Exception e)
		{
			return "";
		}
		return encoded;
	}
	
	/**
	 * This method accepts a String and replaces any occurence of '"' with html entity &quot;
	 * any occurence of '<' with html entity &lt;, any occurence of '>' with html entity &gt;
	 * and any occurence of ''' with &#39; for displaying characters in an html page
	 * @param instring, the string to be 'encoded'
	 * @return the encoded string
	 */
	public String encodeEntities(String instring)
	{
		String encoded = "";
		if ( instring == null )
			return "";
		encoded = instring;
		try
		{
			// '&' is not escaped, so existing entities pass through unchanged. Each pattern is a
			// plain character to replaceAll, not a regex metacharacter.
			encoded = encoded.replaceAll("\"","&quot;");	// replace '"' with &quot;
			encoded = encoded.replaceAll("<","&lt;");		// replace '<' with &lt;
			encoded = encoded.replaceAll(">","&gt;");		// replace '>' with &gt;
			encoded = encoded.replaceAll("'","&#39;");		// replace ''' with &#39;
		}
		catch(Exception e)
		{
			return "";
		}
		return encoded;
	}
	
	/*****************************************************************************************************************
	 * 									D  A  T  E		F  U  N  C  T  I  O  N  S
	 *****************************************************************************************************************/

	public String
	shortDate()
	{
		String date = "";
		DateFormat dateFmt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		date = dateFmt.format(new java.util.Date());
		return date;
	}
	
	public String
	mediumDate()
	{
		String date = "";
		DateFormat dateFmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		date = dateFmt.format(new java.util.Date());
		return date;
	}

	public String
	longDate()
	{
		String date = "";
		DateFormat dateFmt = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		date = dateFmt.format(new java.util.Date());
		return date;
	}

	public String
	getDateTime(Object dateobj,int format)
	{
		String date = "";
		// The format must be a DateFormat style such as SHORT or LONG. dateobj must be a Date or a
		// Number of milliseconds, or DateFormat throws IllegalArgumentException.
		DateFormat dateFmt = DateFormat.getDateTimeInstance(format, format);
		date = dateFmt.format(dateobj);
		return date;
	}
	
	public String
	getDate(Object dateobj,int format)
	{
		String date = "";
		DateFormat dateFmt = DateFormat.getDateInstance(format);
		date = dateFmt.format(dateobj);
		return date;
	}

	public String
	getTime(Object dateobj,int format)
	{
		String date = "";
		DateFormat dateFmt = DateFormat.getTimeInstance(format);
		date = dateFmt.format(dateobj);
		return date;
	}

	/*****************************************************************************************************************
	 * 									C  U  R  R  E  N  C  Y  /   N U M B E R		F  O  R  M  A  T
	 *****************************************************************************************************************/
	
	public static String
	getPretty(BigDecimal price)
	{
		if ( price == null )
			price = BigDecimal.valueOf( 0 );
		
	    DecimalFormat format = new DecimalFormat("###,###,##0.00");
	    // Rounds half up to cents before formatting: 1234.565 gives "1,234.57".
	    return format.format( price.setScale(2,BigDecimal.ROUND_HALF_UP) );
	}
	
	public static String
	getPretty(Float price)
	{
		if ( price == null )
			price = 0f;
		
	    DecimalFormat format = new DecimalFormat("###,###,##0.00");
	    // The float and double overloads also come here.
	    return format.format( price );
	}
	
	public static String
	getPretty(float price)
	{
	    return getPretty( Float.valueOf(price) );
	}
	
	public static String
	getPretty(double price)
	{
	    return getPretty( new Float(price) );
	}
	
	public static String
	getPrettyPercent(Float dividend, Float divisor)
	{
		if ( dividend == null )
			dividend = 0f;
		if ( divisor == null )
			divisor = 0f;
		
		Float pct = null;
		try
		{
			// Float division by zero doesn't throw. A zero divisor gives infinity or NaN, and
			// DecimalFormat prints its infinity or NaN symbol instead of going through the catch.
			Float quotient = dividend/divisor;
			// This is the absolute percent difference from the divisor, so the sign is lost:
			// 150/100 gives 50, and 90/100 gives 10.
			pct = (Math.abs(quotient - 1)) * 100;
		}
		catch ( Exception e )
		{
			pct = 0f;
		}
				
	    // One optional decimal: 33.333 prints as "33.3" and 50.0 prints as "50".
	    DecimalFormat format = new DecimalFormat("###,###,##0.#");
	    return format.format(pct);
	}
	
	public static String
	getPrettyPercent(BigDecimal dividend, BigDecimal divisor)
	{
		if ( dividend == null )
			dividend = BigDecimal.valueOf( 0 );
		if ( divisor == null )
			divisor = BigDecimal.valueOf( 0 );
			
	    return getPrettyPercent( Float.valueOf( dividend.floatValue() ), Float.valueOf( divisor.floatValue() ) );
	}
	
	public static String
	getPrettyPercent(float dividend, float divisor)
	{
	    return getPrettyPercent( Float.valueOf(dividend), Float.valueOf(divisor) );
	}
	
	public static String
	getPrettyPercent(double dividend, double divisor)
	{
	    return getPrettyPercent( new Float(dividend), new Float(divisor) );
	}
	
	public static String
	getZeroSuppress(BigDecimal value)
	{
		if ( value == null )
			value = BigDecimal.valueOf( 0 );
			
	    // At most two decimals, with trailing zeros dropped: 5.50 gives "5.5" and 5.00 gives "5".
	    // The float and double overloads go through a Float, so precision is limited to float.
	    DecimalFormat format = new DecimalFormat("###,###,##0.##");
	    return format.format(value);
	}
	
	public static String
	getZeroSuppress(Float value)
	{
		if ( value == null )
			value = 0f;
			
	    DecimalFormat format = new DecimalFormat("###,###,##0.##");
	    return format.format(value);
	}
	
	public static String
	getZeroSuppress(float value)
	{
	    return getZeroSuppress( Float.valueOf(value) );
	}
	
	public static String
	getZeroSuppress(double value)
	{
	    return getZeroSuppress( new Float(value) );
	}
	
	
	/*****************************************************************************************************************
	 * 									M  A  P  I  C  S  /   A  S  4      F  U  N  C  T  I  O  N  S
	 *****************************************************************************************************************/
		
	/**
	 * This method accepts a java.util.Date and converts it to an AS400 date number of format CYYMMDD
	 * @param indate, the date to convert
	 * @return the AS400 date as an int
	 */
	
	public static int
	convertToMapics(Date indate)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(indate);
	    
		// Subtracting 1900 gives the century digit together with the two-digit year: 2024 becomes
		// 124 and 1999 becomes 99.
		int cyy = cal.get(Calendar.YEAR) - 1900;
		int mm = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DATE);
		// For example, 7 May 2024 gives 124*10000 + 5*100 + 7 = 1240507. A 1999 date gives a
		// six-digit value such as 990507.
		return cyy*10000 + mm*100 + dd;
	}
	
	/**
	 * This method accepts an AS400 Date of format CYYMMDD or YYMMDD and converts the date to a String instance
	 * of format SHORT.
	 * @param indate, the AS400 date.  If the length of the string is not 7 or 6 return null.
	 * @return String representation of the inputed date.  Returns null if the date is invalid.
	 */

	public static String
	convertFromMapicsShort(String indate)
	{
		String datestr = null;
		Date date = convertFromMapicsToDate(indate);
		if(date != null)
		{
			DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.SHORT);
			datestr = dateFmt.format(date);
		}
		return datestr;
	}

	/**
	 * This method accepts an AS400 Date of format CYYMMDD or YYMMDD and converts the date to a String instance
	 * of format MEDIUM.
	 * @param indate, the AS400 date.  If the length of the string is not 7 or 6 return null.
	 * @return String representation of the inputed date.  Returns null if the date is invalid.
	 */

	public static String
	convertFromMapicsMedium(String indate)
	{
		String datestr = null;
		Date date = convertFromMapicsToDate(indate);
		if(date != null)
		{
			DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.MEDIUM);
			datestr = dateFmt.format(date);
		}
		return datestr;
	}
	
	public static String
	convertFromMapics(String indate)
	{
		String datestr = "";
		// Unlike the Short and Medium variants, this one returns "" rather than null when the date
		// can't be parsed.
		Date date = convertFromMapicsToDate(indate);
		if(date != null)
		{
			DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.SHORT);
			datestr = dateFmt.format(date);
		}
		return datestr;
	}
	
	
	/**
	 * This method accepts an AS400 Date of format CYYMMDD or YYMMDD and converts the date to a java.util.Date instance.
	 * @param indate, the AS400 date.  If the length of the string is not 7 or 6 return null.
	 * @return java.util.Date of the inputed date.  Returns null if the date is invalid.
	 */

	public static Date
	convertFromMapicsToDate(String indate)
	{
		Date date = null;
		if(indate == null  || indate.trim().length() == 0)
			return date;
		indate = indate.trim();
		int y = 0;
		int m = 0;
		int d = 0;
		// Only trimmed lengths 6 and 7 are parsed. Any other length returns null. Non-digit
		// characters throw NumberFormatException.
		if(indate.trim().length() == 6)
		{
			// The six-digit form is read as a 19YY year: "990507" gives 1999.
			y = Integer.valueOf(indate.substring(0,2)).intValue() + 1900;
			m = Integer.valueOf(indate.substring(2,4)).intValue() - 1;
			d = Integer.valueOf(indate.substring(4,6));
			Calendar cal = new GregorianCalendar();
			// The calendar is not cleared, so the result keeps the current time of day. Calendar
			// is lenient by default, so an out-of-range month or day rolls over into the next
			// month or year instead of failing.
			cal.set(y,m,d);
			date = new Date(cal.getTimeInMillis());
		}
		else if(indate.trim().length() == 7)
		{
			// In the seven-digit form CYY is the year less 1900, as convertToMapics writes it.
			// "1240507" gives 2024, month index 4 (May), day 7; "0990507" gives 1999.
			y = Integer.valueOf(indate.substring(0,3)).intValue() + 1900;
			m = Integer.valueOf(indate.substring(3,5)).intValue() - 1;
			d = Integer.valueOf(indate.substring(5,7));
			Calendar cal = new GregorianCalendar();
			cal.set(y,m,d);
			date = new Date(cal.getTimeInMillis());
		}
		return date;
	}
	
	public static String
	toMapicsOrder(String order)
	{
	  if ( order == null )
	    return null;
	  String forder = order.trim();
	  if(forder.length() < 7)
	      forder = "       ".substring(forder.length())+forder;
	  return forder;
	}
	
	public static String[]
	getListFromString(String inString)
	{
		// Always returns exactly 20 entries: "A~B~C" gives "A", "B", "C", then 17 empty strings.
		// A null input throws.
		int max = 20;
		String[] strArray = new String[max];
		int fromIndex = 0;
		int toIndex = 0;
		for(int i=0;i < max;i++)
		{
			toIndex = inString.indexOf('~',fromIndex);
			if(toIndex < 0)
				toIndex = inString.length(); // the last entry runs to the end
			if(toIndex >= fromIndex)
			{
				strArray[i] = inString.substring(fromIndex,toIndex);
				fromIndex =  toIndex + 1;
			}
			else
				strArray[i] = "";
		}
		return strArray;
	}


	public static ArrayList<String>
	splitString(String inString,int maxlen)
	{
		if ( inString == null )
			return new ArrayList<String>();
		
		//Split string into words
		String[] split = inString.split(" ",0);
		ArrayList<String> splitlist = new ArrayList<String>( (split.length + 1) );
		for(int i=0;i < split.length;i++)
		{
			String word = split[i].trim();
			if(word.length() > maxlen) // cannot break on spaces, must break in the middle of string
			{
				int len;
				// Words longer than maxlen are cut into maxlen-sized pieces; the last piece takes
				// the remainder. maxlen must be positive, because with 0 the index never advances.
				for(int idx = 0; idx < word.length(); idx += len)
				{
					len = (((word.length() - idx) > maxlen)? maxlen: (word.length() - idx));
					if ( len < maxlen)
						splitlist.add(word.substring(idx));
					else
						splitlist.add(word.substring(idx,idx+len));
				}
			}
			else
			{
				splitlist.add(word);
			}
		}
		
		// Assemble words in to max len rows
		ArrayList<String> linelist = new ArrayList<String>();
		String row = "";
		for(int i=0;i < splitlist.size ();i++)
		{
			String word = splitlist.get(i).trim();
			if(! isBlank ( word ) )
			{
				// The row already ends in a space, and that space counts toward maxlen. With
				// maxlen 10, "hello " (6) plus "world" (5) is 11, so "world" starts a new row.
				if(row.length() + word.length() > maxlen)
				{
					linelist.add(row.trim());
					row = word+" ";
				}
				else
					row = row + word + " ";
					
				// Adds the last row when the final word is reached. Blank entries come from
				// repeated spaces and are skipped. Input that is empty or all spaces gives an
				// empty list.
				if(i+1 >= splitlist.size())
					linelist.add(row.trim());
			}
		}
		return linelist;
	}
	
	public String formatCurrency(String inPrice)
	{
        String outPrice = inPrice.trim();
        if(outPrice.indexOf(".",0) < 0)
               outPrice = outPrice + ".";
        int decpos = outPrice.indexOf(".",0);
        int decs = outPrice.length()-1 - decpos;
        if(decs == 0)
                outPrice = outPrice + "00";
        else if(decs == 1)
                outPrice = outPrice + "0";
        if(decs > 2)
        {
                // strip extra decimals only when they are all zeros
                boolean bStrip = true;
                // Extra decimals are cut only when they are all zeros: "1.2500" becomes "1.25",
                // while "1.255" stays as it is. "12" becomes "12.00" and "3.5" becomes "3.50". A
                // null input throws.
                String strDecs = outPrice.substring(decpos+3);
                for(int i=0;i < strDecs.length();i++)
                {
                    if(strDecs.charAt(i) != '0')
                        bStrip = false;
                }
                if(bStrip)
                   outPrice = outPrice.substring(0,decpos+3);
        }

                return outPrice;
    }
    
    
    public static String
	stripNonInteger(String inString)
	{
    	String sign = "";
    	
    	if ( inString == null )
    		return null;
		String outString = "";

		inString = inString.trim();
		
		// check for '-' in the beginning of string
		if ( inString.length() > 0 && inString.charAt(0) == '-' )
			sign = "-";
		
		// strip out all non integer values
		for(int i=0;i < inString.length();i++)
		{
			// Digits and every '.' are kept, so "-1,234.50" becomes "-1234.50". A '-' anywhere but
			// first is dropped.
			if(".0123456789".indexOf(inString.charAt(i)) > -1)
				outString = outString + inString.charAt(i);
		}
		// The sign is added back only if a digit or dot survived, so "-" alone gives "".
		if ( outString.length() > 0 )
			outString = sign + outString;

		return outString;
    }

	/*****************************************************************************************************************
	 * 									F  O  R  M  A  T  T  I  N  G		f  o  r     d  i  s  p  l  a  y
	 *****************************************************************************************************************/
	
	public static String
	formatBreaks(String parm)
	{
		if ( parm == null )
			return "";
		StringBuffer outBuf = new StringBuffer( parm.trim() );
		for ( int i = 0; i <= outBuf.length() - 2; i++ )
		{
			if ( outBuf.charAt(i) == '\n' )
			{
				// "<br>" is placed after each newline, and the newline itself is kept: "a\nb"
				// gives "a\n<br>b". Skipping one index steps past the inserted text. The loop
				// bound is read again on each pass as the buffer grows.
				outBuf.insert(i + 1,"<br>");
				i++;
			}
		}
		return outBuf.toString();
	}
	
	public static String
	upperLower(String parm)
	{
		return upperLower(parm, 3, false);
	}
	
	public static String
	upperLower(String parm,int minWord,boolean forceUpper)
	{
		if ( parm == null)
			return parm;
		int eidx = 0;	// word end index
		int sidx = 0;	// word start index
		int dotidx = 0; // acronym index, check for periods

		String strLower = "";
		String word = "";
		boolean lazycaps = false;
		
		if ( forceUpper )
			parm = parm.toUpperCase();
		
		// The trailing space makes sure the last word is ended by a space, so the loop finds it.
		parm = parm.trim() + " ";	//add trailing space to end of string for lowercase matching

		// Initialize map of words to keep lower case.
		Set<String> lowmap = new HashSet<String>();
		lowmap.add("TO");
		lowmap.add("AS");
		lowmap.add("OF");
		lowmap.add("ON");
		lowmap.add("FOR");
		lowmap.add("AND");
		lowmap.add("THE");
		lowmap.add("IS");
		// Initialize map of words that go from upper to mixed case
		Set<String> uplowmap = new HashSet<String>();
		uplowmap.add("MR");	// Mr.
		uplowmap.add("DR");	// Dr.
		uplowmap.add("MS");	// Ms.
		uplowmap.add("BOX");
		uplowmap.add("AVE");	// Avenue
		uplowmap.add("STE");	// Suite
		uplowmap.add("RD");
		uplowmap.add("ST");	// Street
		uplowmap.add("CT");
		uplowmap.add("LTD");
		uplowmap.add("INC");
		try
		{
			do
			{
	            String sepchar = " ";
	            dotidx = parm.indexOf(".",sidx);
				eidx = parm.indexOf(" ",sidx);
				// A period ends a word and becomes its separator, so abbreviations keep their dot.
				if ( dotidx < eidx && dotidx > -1 ) // a '.' before the next ' ' ends the word
				{
					eidx = dotidx;
	                sepchar = ".";
				}
                
				// Two spaces in a row give an empty word, which is skipped along with its
				// separator. This collapses runs of spaces to one.
				if(eidx - sidx > 0 && parm.length() >= sidx+2)
				{
					// Map words back to defined lower or mixed case
					word = parm.substring(sidx,eidx);
					// Both sets hold upper-case entries and the match is case-sensitive. So "The"
					// stays as it is, while "THE" becomes "the", even as the first word.
					if(lowmap.contains(word))
						strLower = strLower + word.toLowerCase();
					else if ( uplowmap.contains(word) )
					{
						strLower = strLower + word.substring(0,1) + word.substring(1).toLowerCase();
					}
					else // handle all another words
					{
						// Check for all upper case or all lower case
						lazycaps = false;
						if(word.equals(word.toUpperCase()) || word.equals(word.toLowerCase()))
							lazycaps = true;
						// only recase words longer than minWord, shorter ones may be acronyms
						if( (eidx - sidx > minWord) && lazycaps )
						{
							// check for words starting with Mc (McDonalds or Mcdonalds)
							if( (word.toLowerCase().startsWith("mc")) && (word.length() >= 5) )
							{
								strLower = strLower +
								parm.substring(sidx,sidx+1).toUpperCase() + parm.substring(sidx+1,sidx+2).toLowerCase() +
								parm.substring(sidx+2,sidx+3).toUpperCase() + parm.substring(sidx+3,eidx).toLowerCase();
							}
							else
								strLower = strLower + parm.substring(sidx,sidx+1).toUpperCase() + parm.substring(sidx+1,eidx).toLowerCase();
						}
						else // leave mixed case word as is
							strLower = strLower + parm.substring(sidx,eidx);
					} // else 
					strLower = strLower + sepchar;
				} // if(eidx - sidx > 0)
				// When no space remains, eidx is -1 and the loop stops. Any exception leaves the
				// words built so far.
				sidx = eidx+1;
			} while(eidx > -1);
		}
		catch (Exception e) {} // do nothing exception
		// If resulting string is empty, return original string
		if(! strLower.trim().equals(""))
			return strLower.trim();

		// Nothing usable was built. This returns the trimmed input with its added trailing space,
		// upper-cased if forceUpper is set.
		return parm;
	}

	/**
	 * *********************************************************
	 * 	VALUE  NULL  CHECKING  OVERLOADED  METHODS
	 *  goal is to return no null values, however it is
	 *  valuable to check for blank strings
	 */
	public static String noNull(String value)
	{
		if (value == null)
			return "";
		return value;
	}
	
	public static Integer noNull(Integer value)
	{
		if (value == null)
			return 0;
		return value;
	}
	
	public static Float noNull(Float value)
	{
		if (value == null)
			return 0f;
		return value;
	}
	
	public static BigDecimal noNull(BigDecimal value)
	{
		if (value == null)
			return BigDecimal.valueOf( 0 );
		return value;
	}

	///////////////////////////////////////////////////////////////////////
	//  Email Stuff
	///////////////////////////////////////////////////////////////////////

	public static String
	sendExceptionEmail(Throwable t,String userMessage)
	{
		if ( t == null )
			return "no exceptions";
		
		StringBuffer buf = new StringBuffer(10000);
		
		if ( userMessage != null )
			buf.append(userMessage).append("\n\n");
		StackTraceElement[] earr = t.getStackTrace();
        for(int i=0; i < earr.length; i++)
        {
        	// The exception line and header are written only when there is at least one stack
        	// frame. With an empty trace, only the user message is sent.
        	if ( i == 0 )
        	{
	        	buf.append( t.toString() ).append('\n');
	        	buf.append("Stack Trace:").append('\n');
        	}
        	buf.append( earr[i] ).append('\n');
        }
        
        String to = "dev@company.example";
        String from = "dev@company.example";
        String fromname = "Developer";

        return sendMail(to, from,fromname, new HashSet<>(),new HashSet<>(),
        	"Exception reported from app: " + AppProperties.getAppName(),null, buf.toString() ); 
	}
	
	public static String
	sendMail(String to, String from,String fromname, HashSet<String> cclist, HashSet<String> bcclist,
	   	 String subject, String htmlmsg, String textmsg)
	{
		HashSet<String> tolist = new HashSet<>();
		// A null or blank address is kept here and skipped when recipients are added.
		tolist.add(to);
		return sendMail(tolist, from,fromname, cclist, bcclist, subject,htmlmsg, textmsg);
	}
	
	public static String
	sendMail(HashSet<String> tolist, String from,String fromname, HashSet<String> cclist, HashSet<String> bcclist,
	   	 String subject, String htmlmsg, String textmsg) 
	{
		String error = null;
		String mailhost = AppProperties.getMailHost();
		// In Dev Mode, only send email to the developer address
		if ( AppProperties.isDevMode() )
		{
			tolist = new HashSet<>();
			tolist.add( "dev@company.example" );
			from = "dev@company.example";
			fromname = "Developer";
			cclist = new HashSet<>();
			bcclist = new HashSet<>();
		}

		// Every failure, including a null cc or bcc set, is caught below and turned into the
		// return value. Nothing is thrown to the caller.
		try
		{
		    // create some properties and get the default Session
		    Properties props = new Properties();
		    props.put("mail.smtp.host", mailhost);

		    Session session = Session.getInstance(props, null);
		    session.setDebug(false);

				// create a message
		        MimeMessage message = new MimeMessage(session);

		        // set the from and to address
		        Address fromAddr;
		        if(fromname != null && fromname.trim().length() > 0)
		           fromAddr = new InternetAddress(from,fromname);
		        else
		           fromAddr = new InternetAddress(from);
		        message.setFrom(fromAddr);
			    // set the subject
				if(subject != null && subject.trim().length() > 0)
					message.setSubject(subject);

// tolist
			for ( String to : tolist )
			{
				if (to != null && to.trim().length() > 0)
				{
					Address toAddr = new InternetAddress(to);
					message.addRecipient(Message.RecipientType.TO, toAddr);
				}
			}

// cclist
			for ( String cc : cclist )
			{
				if (cc != null && cc.trim().length() > 0)
				{
					Address ccAddr = new InternetAddress(cc);
					message.addRecipient(Message.RecipientType.CC, ccAddr);
				}
			}

// bcclist
			for ( String bcc : bcclist )
			{
				if (bcc != null && bcc.trim().length() > 0)
				{
					Address bccAddr = new InternetAddress(bcc);
					message.addRecipient(Message.RecipientType.BCC, bccAddr);
				}
			}

				// Create the multi part
				Multipart mp = new MimeMultipart("alternative");

		        // create and fill the message parts
				if(textmsg != null && textmsg.trim().length() > 0)
				{
					BodyPart messageBodyPart = new MimeBodyPart();
					messageBodyPart.setText(textmsg);
					mp.addBodyPart(messageBodyPart);
				}
				if(htmlmsg != null && htmlmsg.trim().length() > 0)
				{
					BodyPart messageBodyPart = new MimeBodyPart();
					messageBodyPart.setContent(htmlmsg, "text/html");
					mp.addBodyPart(messageBodyPart);
				}
			   message.setContent(mp);

			   // send the message
				Transport.send(message);
		}
		catch (UnsupportedEncodingException e)
		{
			error = e.getMessage();
			_log.error(e);
		}
		catch (MessagingException e)
		{
			error = e.getMessage();
			_log.error(e);
		} 
		catch(Exception e)
		{
			error = e.getMessage();
			_log.error(e);
		}
		// Null means the send succeeded. Otherwise this is the exception message.
		return error;
	}

	/**
	 * ***************************************************************
	 * 	ZIP   CODE  FUNCTIONS
	 */
	/**
	* This method checks for valid zipcode by state.  It checks parameters
	* for non null, and a zip length of at least 5.
	* If valid, the method attempts to locate the zip/state in a hashtable.
	* @param state, the state code to check validity of zipcode
	* @param zip, the zip of the zipcode to check validity of statecode
	* @return true if hashtable contains zipcode/state specified; else false.
	*/

	public static boolean isValidStateZip(String state,String zip)
	{
		boolean valid = false;
		if ( state == null || state.trim().length() != 2 )
			return valid;
		if ( zip == null || zip.trim().length() < 5 )
			return valid;
		zip = zip.trim();
		// Only the first five characters are used, so a ZIP+4 such as "72201-1234" is checked as
		// "72201".
		if(zip.length() > 5)
			zip = zip.substring(0,5);

		//check for all numeric and get int of zip code
		int nzip = 0;
		try
		{
			// The zip is compared as a number, so leading zeros are dropped: "00501" becomes 501
			// and is checked against a range low of 400 from "00400...". A non-digit character
			// ends the check with false.
			nzip = new Integer( zip );
		}
		catch (NumberFormatException e)
		{
			return valid;
		}
		// "00000" parses to 0 and is rejected here. A negative value such as "-1234" gets past
		// this check but falls inside no range.
		if ( nzip == 0 )
			return valid;

		// check zip code against the state's ranges
		// each entry holds the low and high zip of a range
		state = state.toUpperCase().trim();
		zip = zip.trim();

		// Each entry packs an inclusive range as ten digits: the low zip in the first five, the
		// high zip in the last five. So "7160072999" accepts 71600 through 72999. A state with
		// several entries is valid if any one range matches.
		String[] ak = {"9950099929"};
		String[] al = {"3500036999"};
		String[] ar = {"7160072999","7550275505"};
		String[] az = {"8500086599"};
		String[] ca = {"9000096199"};
		String[] co = {"8000081699"};
		String[] ct = {"0600006999"};
		String[] dc = {"2000020099","2020020599"};
		String[] de = {"1970019999"};
		String[] fl = {"3200033999","3410034999"};
		String[] ga = {"3000031999"};
		String[] hi = {"9670096798","9680096899"};
		String[] ia = {"5000052999"};
		String[] id = {"8320083899"};
		String[] il = {"6000062999"};
		String[] in = {"4600047999"};
		String[] ks = {"6600067999"};
		String[] ky = {"4000042799","4527545275"};
		String[] la = {"7000071499","7174971749"};
		String[] ma = {"0100002799"};
		String[] md = {"2033120331","2060021999"};
		String[] me = {"0380103801","0380403804","0390004999"};
		String[] mi = {"4800049999"};
		String[] mn = {"5500056799"};
		String[] mo = {"6300065899"};
		String[] ms = {"3860039799"};
		String[] mt = {"5900059999"};
		String[] nc = {"2700028999"};
		String[] nd = {"5800058899"};
		String[] ne = {"6800069399"};
		String[] nh = {"0300003803","0380903899"};
		String[] nj = {"0700008999"};
		String[] nm = {"8700088499"};
		String[] nv = {"8900089899"};
		String[] ny = {"0040000599","0639006390","0900014999"};
		String[] oh = {"4300045999"};
		String[] ok = {"7300073199","7340074999"};
		String[] or = {"9700097999"};
		String[] pa = {"1500019699"};
		String[] ri = {"0280002999","0637906379"};
		String[] sc = {"2900029999"};
		String[] sd = {"5700057799"};
		String[] tn = {"3700038599","7239572395"};
		String[] tx = {"7330073399","7394973949","7500079999","8850188599"};
		String[] ut = {"8400084799"};
		String[] va = {"2010520199","2030120301","2037020370","2200024699"};
		String[] vt = {"0500005999"};
		String[] wa = {"9800099499"};
		String[] wi = {"4993649936","5300054999"};
		String[] wv = {"2470026899"};
		String[] wy = {"8200083199"};
		String[] pr = {"0060000799","0090000999"}; // Puerto Rico
		String[] vi = {"0080000899"}; // Virgin Islands
		String[] gu = {"9691096935"}; // Guam
		String[] pw = {"9694096940"}; // Palau
		String[] fm = {"9694196945"}; // Fed. States of Micronesia
		String[] mp = {"9695096955"};  // Northern Mariana Islands
		String[] mh = {"9696096970"};  // Marshall Islands
		Hashtable<String, String[]> map = new Hashtable<>( 60 );
		map.put("AK",ak);
		map.put("AL",al);
		map.put("AR",ar);
		map.put("AZ",az);
		map.put("CA",ca);
		map.put("CO",co);
		map.put("CT",ct);
		map.put("DC",dc);
		map.put("DE",de);
		map.put("FL",fl);
		map.put("GA",ga);
		map.put("HI",hi);
		map.put("IA",ia);
		map.put("ID",id);
		map.put("IL",il);
		map.put("IN",in);
		map.put("KS",ks);
		map.put("KY",ky);
		map.put("LA",la);
		map.put("MA",ma);
		map.put("MD",md);
		map.put("ME",me);
		map.put("MI",mi);
		map.put("MN",mn);
		map.put("MO",mo);
		map.put("MS",ms);
		map.put("MT",mt);
		map.put("NC",nc);
		map.put("ND",nd);
		map.put("NE",ne);
		map.put("NH",nh);
		map.put("NJ",nj);
		map.put("NM",nm);
		map.put("NV",nv);
		map.put("NY",ny);
		map.put("OH",oh);
		map.put("OK",ok);
		map.put("OR",or);
		map.put("PA",pa);
		map.put("RI",ri);
		map.put("SC",sc);
		map.put("SD",sd);
		map.put("TN",tn);
		map.put("TX",tx);
		map.put("UT",ut);
		map.put("VA",va);
		map.put("VT",vt);
		map.put("WA",wa);
		map.put("WI",wi);
		map.put("WV",wv);
		map.put("WY",wy);
		map.put("PR",pr);
		map.put("VI",vi);
		map.put("GU",gu);
		map.put("PW",pw);
		map.put("FM",fm);
		map.put("MP",mp);
		map.put("MH",mh);
		// Keys are upper case, and the state was upper-cased above, so "ar" and "AR" both match.
		// Any code not in the table gives false.
		if ( map.containsKey(state) )
		{
			String[] value = map.get(state);
			int from, to;
			for(int i=0; i < value.length; i++)
			{
				from = new Integer( value[i].substring(0,5) );
				to = new Integer( value[i].substring(5) );
				if ( from <= nzip && nzip <= to )
				{
				  valid = true;
				  break;
				}
			}
		}
		return valid;
	}
}

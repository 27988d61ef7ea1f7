/*
 * Hibernate-mapped card payment tied to one Application, holding card details, a creation time and
 * a masked-number view for display. Its primary key is exposed as text through DaoEntity, and
 * DaoFormatter returns that text as the formatted value.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Payment object for hibernate mapping
 * 
 */
public class Payment implements Serializable, DaoEntity{

    /**
     * Integer codes for card types.
     */
    public static Integer VISA = 4;
    public static Integer MASTERCARD = 5;
    public static Integer DISCOVER = 6;

    private Integer id;
	private Integer cardtype;
    /**
     * String fields default to empty text rather than null, so unset values read as empty.
     */
    private String cardname = "";
    private String cardnumber = "";
	private Integer cardexpm;
	private Integer cardexpy;
	private Integer cardcvv2;
    private String cardphone = "";
	private Timestamp createTime = null;
    private Application application = null;

    /**
     * An unsaved payment (null id), or one with an id of zero or below, has no key and yields
     * null.
     */
    public String getPrimaryKey() {
        if (id != null && id > 0) {
            return id.toString();
        }
        return null;
    }

	/**
	 * Masks all but the last four characters of the trimmed number with asterisks, one asterisk
	 * per hidden character. For example, a 16-character number gives 12 asterisks followed by its
	 * last four characters. Numbers of four characters or fewer come back trimmed and unmasked,
	 * and a null number gives empty text.
	 */
	public String getLast4() {
		if (cardnumber == null)
			return "";
		String mask = "********************";
		int len = cardnumber.trim().length();
		if (len <= 4)
			return cardnumber.trim().substring(0, len);
		return mask.substring(0, len - 4) + cardnumber.trim().substring(len - 4, len);
	}

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

	public Integer getCardtype() {
		return cardtype;
	}

	public void setCardtype(Integer cardtype) {
		this.cardtype = cardtype;
	}

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

	public Integer getCardexpm() {
		return cardexpm;
	}

	public void setCardexpm(Integer cardexpm) {
		this.cardexpm = cardexpm;
	}

	public Integer getCardexpy() {
		return cardexpy;
	}

	public void setCardexpy(Integer cardexpy) {
		this.cardexpy = cardexpy;
	}

	public Integer getCardcvv2() {
		return cardcvv2;
	}

	public void setCardcvv2(Integer cardcvv2) {
		this.cardcvv2 = cardcvv2;
	}

    public String getCardphone() {
        return cardphone;
    }

    public void setCardphone(String cardphone) {
        this.cardphone = cardphone;
    }

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

}

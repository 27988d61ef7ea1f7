/*
 * Holds one enrollment application as a flat bean: the applicant's contact details, the chosen
 * Program and Major, a payment plan code, a set of money amounts, the agreement and completion
 * flags, timestamps and three child lists of schools, payments and feedback. The step actions bind
 * it, save it and then read id to decide whether the save worked. getPrimaryKey is the only method
 * with logic; every other accessor returns or stores its field unchanged.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import net.sourceforge.stripes.util.CryptoUtil;

/**
 * Application object for hibernate mapping
 * 
 */
public class Application implements Serializable, DaoEntity {

    /**
     * Null until a save assigns it; App6Action, App7Action and AppFeedbackAction treat a null id
     * after save as a failed save.
     */
    private Integer id;
    /**
     * The source of getPrimaryKey; while it is null, there is no key.
     */
    private Long appNumber;
    private String firstname;
    private String lastname;
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String state;
    private String zipcode;
    private String countryCode;
    private String countryName;
    private String email;
    private String phone;
    private String serviceyears;
    /**
     * Held as a reference to a Program object, not an id, so the application reaches its price and
     * level directly.
     */
    private Program program;
    private Major major;
    /**
     * An Integer code that may be null. Constants names the application payment plan values 1
     * (monthly) and 2 (full).
     */
    private Integer paymentplan;
    /**
     * Amounts are BigDecimal, so sums keep exact decimal digits. The promo fields sit beside the
     * ordinary ones, and nothing in this class links or computes them.
     */
    private BigDecimal appAmount;
    private BigDecimal discountRate;
    private BigDecimal monthlyCharge;
    private BigDecimal outreachAmount;
    private BigDecimal bookFee;
    private BigDecimal appFee;
    private BigDecimal firstPaymentAmount;
    private BigDecimal promoBookFee;
    private BigDecimal promoAppFee;
    private BigDecimal promoFirstPaymentAmount;
    /**
     * Boolean wrappers, so an unset flag is null rather than false; callers must allow for null.
     */
    private Boolean agreement;
    /**
     * App7Action.continue7 sets this to true just before the final save.
     */
    private Boolean complete;
    private Timestamp createTime;
    private Timestamp changeTime;
    /**
     * The lists start empty, not null, so children can be added to a new application straight
     * away.
     */
    private List<School> schoolList = new ArrayList<School>();
    private List<Payment> paymentList = new ArrayList<Payment>();
    private List<Feedback> feedbackList = new ArrayList<Feedback>();

    /**
     * Encrypts the application number with Stripes CryptoUtil and returns the result, so pages and
     * links carry a key instead of the plain number. A null appNumber gives null; the id plays no
     * part.
     */
    public String getPrimaryKey() {
        if (appNumber != null) {
            return CryptoUtil.encrypt(appNumber.toString());
        }
        return null;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(Long appNumber) {
        this.appNumber = appNumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceyears() {
        return serviceyears;
    }

    public void setServiceyears(String serviceyears) {
        this.serviceyears = serviceyears;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Major getMajor() {
        return major;
    }

    public void setMajor(Major major) {
        this.major = major;
    }

    public Integer getPaymentplan() {
        return paymentplan;
    }

    public void setPaymentplan(Integer paymentplan) {
        this.paymentplan = paymentplan;
    }

    public BigDecimal getAppAmount() {
        return appAmount;
    }

    public void setAppAmount(BigDecimal appAmount) {
        this.appAmount = appAmount;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public BigDecimal getMonthlyCharge() {
        return monthlyCharge;
    }

    public void setMonthlyCharge(BigDecimal monthlyCharge) {
        this.monthlyCharge = monthlyCharge;
    }

    public BigDecimal getOutreachAmount() {
        return outreachAmount;
    }

    public void setOutreachAmount(BigDecimal outreachAmount) {
        this.outreachAmount = outreachAmount;
    }

    public BigDecimal getBookFee() {
        return bookFee;
    }

    public void setBookFee(BigDecimal bookFee) {
        this.bookFee = bookFee;
    }

    public BigDecimal getAppFee() {
        return appFee;
    }

    public void setAppFee(BigDecimal appFee) {
        this.appFee = appFee;
    }

    public BigDecimal getFirstPaymentAmount() {
        return firstPaymentAmount;
    }

    public void setFirstPaymentAmount(BigDecimal firstPaymentAmount) {
        this.firstPaymentAmount = firstPaymentAmount;
    }

    public BigDecimal getPromoBookFee() {
        return promoBookFee;
    }

    public void setPromoBookFee(BigDecimal promoBookFee) {
        this.promoBookFee = promoBookFee;
    }

    public BigDecimal getPromoAppFee() {
        return promoAppFee;
    }

    public void setPromoAppFee(BigDecimal promoAppFee) {
        this.promoAppFee = promoAppFee;
    }

    public BigDecimal getPromoFirstPaymentAmount() {
        return promoFirstPaymentAmount;
    }

    public void setPromoFirstPaymentAmount(BigDecimal promoFirstPaymentAmount) {
        this.promoFirstPaymentAmount = promoFirstPaymentAmount;
    }

    public Boolean getAgreement() {
        return agreement;
    }

    public void setAgreement(Boolean agreement) {
        this.agreement = agreement;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Timestamp changeTime) {
        this.changeTime = changeTime;
    }

    public List<School> getSchoolList() {
        return schoolList;
    }

    /**
     * The setters replace the list reference itself; any list obtained earlier from the getter is
     * no longer the application's.
     */
    public void setSchoolList(List<School> schoolList) {
        this.schoolList = schoolList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Feedback> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<Feedback> feedbackList) {
        this.feedbackList = feedbackList;
    }
}

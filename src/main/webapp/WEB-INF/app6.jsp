<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 6 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 6 of 7: Card</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App6Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="6"/>
    <jsp:useBean id="now" class="java.util.Date"/>
    <p><stripes:label for="payment.cardtype">Card type</stripes:label>
       <stripes:select name="payment.cardtype" id="payment.cardtype">
           <stripes:option value="">Select</stripes:option>
           <stripes:option value="4">Visa</stripes:option>
           <stripes:option value="5">MasterCard</stripes:option>
           <stripes:option value="6">Discover</stripes:option>
       </stripes:select></p>
    <p><stripes:label for="payment.cardnumber">Card number</stripes:label> <stripes:text name="payment.cardnumber" id="payment.cardnumber"/></p>
    <p><stripes:label for="payment.cardname">Name on card</stripes:label> <stripes:text name="payment.cardname" id="payment.cardname"/></p>
    <p><stripes:label for="payment.cardexpm">Expires</stripes:label>
       <stripes:select name="payment.cardexpm" id="payment.cardexpm">
           <stripes:option value="">Month</stripes:option>
           <c:forEach begin="1" end="12" var="month"><stripes:option value="${month}">${month}</stripes:option></c:forEach>
       </stripes:select>
       <stripes:select name="payment.cardexpy">
           <stripes:option value="">Year</stripes:option>
           <c:forEach begin="${now.year + 1900}" end="${now.year + 1910}" var="year"><stripes:option value="${year}">${year}</stripes:option></c:forEach>
       </stripes:select></p>
    <p><stripes:label for="payment.cardcvv2">CVV</stripes:label> <stripes:text name="payment.cardcvv2" id="payment.cardcvv2"/></p>
    <p><stripes:submit name="back6" value="Back"/> <stripes:submit name="continue6" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

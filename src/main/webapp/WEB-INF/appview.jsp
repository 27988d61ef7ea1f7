<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Application</title></head>
<body>
<p><stripes:link beanclass="com.evtenor.app.action.AdminAction">Applications</stripes:link></p>
<c:set var="app" value="${actionBean.vapp}"/>
<c:choose>
<c:when test="${empty app}"><p>No application was found.</p></c:when>
<c:otherwise>
<h1>Application ${app.id}: ${app.firstname} ${app.lastname}</h1>
<p>${app.address1} ${app.address2} ${app.address3}<br/>${app.city}, ${app.state} ${app.zipcode}<br/>Country: ${app.countryName} (${app.countryCode})</p>
<p>Email: ${app.email}<br/>Phone: ${app.phone}<br/>Years of service: ${app.serviceyears}</p>
<h2>Schools</h2>
<ul><c:forEach items="${app.schoolList}" var="school"><li>${school.name}, ${school.date}, ${school.location}, ${school.degree}</li></c:forEach></ul>
<h2>Program</h2>
<p>Program: ${app.program.name}<br/>Major: ${app.major.name}<br/>Amount: ${app.appAmount}<br/>Discount rate: ${app.discountRate}<br/>
   Payment plan: <c:choose><c:when test="${app.paymentplan == Constants.PAYMENT_PLAN_FULL}">paid in full</c:when>
   <c:when test="${app.paymentplan == Constants.PAYMENT_PLAN_MONTHLY}">monthly</c:when><c:otherwise>none</c:otherwise></c:choose><br/>
   Monthly charge: ${app.monthlyCharge}<br/>First payment: ${app.firstPaymentAmount}<br/>Outreach: ${app.outreachAmount}</p>
<h2>Card</h2>
<ul><c:forEach items="${app.paymentList}" var="payment"><li>${payment.last4}, expires ${payment.cardexpm}/${payment.cardexpy}, ${payment.cardname}</li></c:forEach></ul>
<h2>Feedback</h2>
<c:forEach items="${app.feedbackList}" var="feedback"><p><c:out value="${feedback.feedbackText}"/></p></c:forEach>
<p>Created: ${app.createTime}<br/>Changed: ${app.changeTime}<br/>Complete: ${app.complete ? 'yes' : 'no'}</p>
</c:otherwise>
</c:choose>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application notice</title></head>
<body>
<c:set var="app" value="${actionBean.application}"/>
<c:choose>
<c:when test="${empty app}"><p>No application was found.</p></c:when>
<c:otherwise>
<h1>Enrollment application of ${app.firstname} ${app.lastname}</h1>
<p>${app.address1} ${app.address2} ${app.address3}<br/>${app.city}, ${app.state} ${app.zipcode}<br/>${app.countryName}</p>
<p>Email: ${app.email}<br/>Phone: ${app.phone}</p>
<p>Program: ${app.program.name}<br/>Major: ${app.major.name}</p>
<p>Payment plan: <c:choose>
    <c:when test="${app.paymentplan == Constants.PAYMENT_PLAN_FULL}">paid in full</c:when>
    <c:when test="${app.paymentplan == Constants.PAYMENT_PLAN_MONTHLY}">$${app.monthlyCharge} a month</c:when>
    <c:otherwise>none chosen</c:otherwise></c:choose></p>
<p><a href="${actionBean.webLink}">${actionBean.webLink}</a></p>
</c:otherwise>
</c:choose>
</body>
</html>

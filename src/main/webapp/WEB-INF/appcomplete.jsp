<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application complete</title></head>
<body>
<h1>Thank you, your application is complete</h1>
<c:set var="app" value="${actionBean.application}"/>
<p>${app.firstname} ${app.lastname}, ${app.email}</p>
<p>Program: ${app.program.name}, major: ${app.major.name}</p>
<p>Amount: $${app.appAmount}<c:choose>
    <c:when test="${app.paymentplan == Constants.PAYMENT_PLAN_FULL}">, paid in full with a ${app.discountRate * 100}% discount</c:when>
    <c:otherwise>, $${app.monthlyCharge} a month</c:otherwise></c:choose></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 5 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 5 of 7: Payment plan</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App5Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="5"/>
    <p>Program: ${actionBean.application.program.name}, amount $${actionBean.application.appAmount}</p>
    <p><stripes:radio name="selectedPayment" value="0" id="pay0"/><label for="pay0">Pay in full (10% discount)</label></p>
    <c:forEach items="59,99,149,100,125,150,175,200,300,400" var="amount">
    <p><stripes:radio name="selectedPayment" value="${amount}" id="pay${amount}"/><label for="pay${amount}">$${amount} a month</label></p>
    </c:forEach>
    <p><stripes:label for="application.outreachAmount">Outreach gift (optional)</stripes:label> <stripes:text name="application.outreachAmount" id="application.outreachAmount"/></p>
    <p><stripes:submit name="back5" value="Back"/> <stripes:submit name="continue5" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 7 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 7 of 7: Agreement</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App7Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="7"/>
    <p>${actionBean.application.firstname} ${actionBean.application.lastname}, ${actionBean.application.program.name}, ${actionBean.application.major.name}</p>
    <p><stripes:checkbox name="application.agreement" id="application.agreement"/> <stripes:label for="application.agreement">I Agree</stripes:label> to the terms of enrollment and payment.</p>
    <p><stripes:submit name="back7" value="Back"/> <stripes:submit name="continue7" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 2 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 2 of 7: Your service</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App2Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="2"/>
    <p><stripes:label for="application.serviceyears">Years of Christian service</stripes:label> <stripes:text name="application.serviceyears" id="application.serviceyears"/></p>
    <p><stripes:submit name="back2" value="Back"/> <stripes:submit name="continue2" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

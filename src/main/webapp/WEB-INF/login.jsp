<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.LoginAction">
    <stripes:hidden name="targetUrl"/>
    <p><stripes:label for="name">Name</stripes:label> <stripes:text name="name" id="name"/></p>
    <p><stripes:label for="password">Password</stripes:label> <stripes:password name="password" id="password"/></p>
    <p><stripes:submit name="login" value="Sign in"/></p>
</stripes:form>
</body>
</html>

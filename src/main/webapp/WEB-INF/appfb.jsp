<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - support</title></head>
<body>
<h1>Support</h1>
<p>Tell us about your question or problem; we will answer by email.</p>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.AppFeedbackAction">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep"/>
    <p><stripes:textarea name="feedback.feedbackText" id="feedback.feedbackText" cols="60" rows="8"/></p>
    <p><stripes:submit name="continuefb" value="Send"/></p>
</stripes:form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 3 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 3 of 7: Schools attended</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App3Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="3"/>
    <table>
        <tr><th>School</th><th>Dates</th><th>Location</th><th>Degree</th></tr>
        <c:forEach items="${actionBean.schoolList}" varStatus="row">
        <tr><td><stripes:text name="schoolList[${row.index}].name"/></td>
            <td><stripes:text name="schoolList[${row.index}].date"/></td>
            <td><stripes:text name="schoolList[${row.index}].location"/></td>
            <td><stripes:text name="schoolList[${row.index}].degree"/></td></tr>
        </c:forEach>
    </table>
    <p><stripes:submit name="back3" value="Back"/> <stripes:submit name="save3" value="Save"/> <stripes:submit name="continue3" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

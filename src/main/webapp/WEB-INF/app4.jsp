<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 4 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 4 of 7: Program</h2>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.App4Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="4"/>
    <p><stripes:label for="selectedProgram">Program</stripes:label>
       <stripes:select name="selectedProgram" id="selectedProgram">
           <stripes:option value="">Select a program</stripes:option>
           <c:forEach items="${actionBean.programList}" var="program">
           <stripes:option value="${program.id}">${program.name} ($${program.price})</stripes:option>
           </c:forEach>
       </stripes:select></p>
    <p><stripes:label for="selectedMajor">Major</stripes:label>
       <stripes:select name="selectedMajor" id="selectedMajor">
           <stripes:option value="">Select a major</stripes:option>
           <stripes:options-collection collection="${actionBean.majorList}" value="id" label="name"/>
       </stripes:select></p>
    <p><stripes:submit name="back4" value="Back"/> <stripes:submit name="continue4" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

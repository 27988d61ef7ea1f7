<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application - step 1 of 7</title></head>
<body>
<h1>Enrollment application</h1>
<h2>Step 1 of 7: About you</h2>
<stripes:errors/>
<c:if test="${not empty actionBean.stateError}"><p class="error">${actionBean.stateError}</p></c:if>
<stripes:form beanclass="com.evtenor.app.action.App1Action">
    <stripes:hidden name="application"/>
    <stripes:hidden name="rstep" value="1"/>
    <p><stripes:label for="application.firstname">First name</stripes:label> <stripes:text name="application.firstname" id="application.firstname"/></p>
    <p><stripes:label for="application.lastname">Last name</stripes:label> <stripes:text name="application.lastname" id="application.lastname"/></p>
    <p><stripes:label for="application.address1">Address</stripes:label> <stripes:text name="application.address1" id="application.address1"/><br/>
       <stripes:text name="application.address2"/><br/>
       <stripes:text name="application.address3"/></p>
    <p><stripes:label for="application.city">City</stripes:label> <stripes:text name="application.city" id="application.city"/></p>
    <p><stripes:label for="application.state">State or province</stripes:label> <stripes:text name="application.state" id="application.state"/></p>
    <p><stripes:label for="application.zipcode">Zip or postal code</stripes:label> <stripes:text name="application.zipcode" id="application.zipcode"/></p>
    <p><stripes:label for="selectedCountryCode">Country</stripes:label>
       <stripes:select name="selectedCountryCode" id="selectedCountryCode">
           <stripes:options-collection collection="${actionBean.countryService.listAll()}" value="ccode" label="country"/>
       </stripes:select></p>
    <p><stripes:label for="application.email">Email</stripes:label> <stripes:text name="application.email" id="application.email"/></p>
    <p><stripes:label for="application.phone">Phone</stripes:label> <stripes:text name="application.phone" id="application.phone"/></p>
    <p><stripes:submit name="continue1" value="Continue"/> <stripes:submit name="feedback" value="Support"/></p>
</stripes:form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Applications</title></head>
<body>
<h1>Applications</h1>
<p>Signed in as ${actionBean.context.userNaturalName}</p>
<stripes:errors/>
<stripes:form beanclass="com.evtenor.app.action.AdminAction">
    <p><stripes:label for="id">Application id</stripes:label> <stripes:text name="id" id="id"/> <stripes:submit name="viewApp" value="View"/></p>
</stripes:form>
<c:set var="apps" value="${actionBean.apps}"/>
<p>${apps.fullListSize} applications.
    <stripes:link beanclass="com.evtenor.app.action.AdminAction" event="listall">Show all</stripes:link>
    <stripes:link beanclass="com.evtenor.app.action.AdminAction" event="listpage">Show 30 a page</stripes:link></p>
<table>
    <tr><th>Id</th><th>Name</th><th>Email</th><th>Program</th><th>Complete</th><th>Changed</th><th></th></tr>
    <c:forEach items="${apps.list}" var="app">
    <tr><td>${app.id}</td><td>${app.firstname} ${app.lastname}</td><td>${app.email}</td><td>${app.program.name}</td>
        <td>${app.complete ? 'yes' : 'no'}</td><td>${app.changeTime}</td>
        <td><stripes:link beanclass="com.evtenor.app.action.AppView"><stripes:param name="id" value="${app.id}"/><stripes:param name="mode" value="view"/>View</stripes:link></td></tr>
    </c:forEach>
</table>
<c:if test="${apps.pageCount > 1}"><p>Pages:
    <c:forEach begin="1" end="${apps.pageCount}" var="page">
        <c:choose><c:when test="${page == apps.pageNumber}">${page}</c:when>
        <c:otherwise><stripes:link beanclass="com.evtenor.app.action.AdminAction" event="listpage"><stripes:param name="page" value="${page}"/>${page}</stripes:link></c:otherwise></c:choose>
    </c:forEach></p></c:if>
</body>
</html>

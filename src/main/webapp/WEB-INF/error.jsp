<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h1>Sorry, an error happened</h1>
<p>It has been reported. Please try again later.</p>
<c:set var="mailError" value="${actionBean.mailException}"/>
<c:if test="${actionBean.showExceptions}">
<h2><c:out value="${actionBean.exceptions}"/></h2>
<pre><c:forEach items="${actionBean.exceptions.stackTrace}" var="frame"><c:out value="${frame}"/>
</c:forEach></pre>
</c:if>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Enrollment application</title></head>
<body>
<h1>This application is already complete</h1>
<p>It can no longer be changed. <a href="app1.html">Start a new application</a></p>
</body>
</html>

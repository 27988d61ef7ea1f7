<%@ taglib prefix="inc" uri="/WEB-INF/include.tld" %>
<inc:include uri="${param.at}/kept" style="notice"/>
<inc:include uri="${param.at}/fresh" style="plain" cache="false"/>

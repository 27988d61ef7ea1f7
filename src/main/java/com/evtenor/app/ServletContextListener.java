package com.evtenor.app;

import com.evtenor.app.model.Constants;

import java.beans.Introspector;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ServletContextListener implements javax.servlet.ServletContextListener {
    private static final Logger _log = LogManager.getLogger(ServletContextListener.class);

    public static ServletContext servletContext;
    
    public void contextInitialized(ServletContextEvent event) {
        servletContext = event.getServletContext();

        // Set constants in the servlet context to make them easier to use in the ui
        servletContext.setAttribute("Constants", 
                                    Constants.getNameToValueMap());
    }

    public void contextDestroyed(ServletContextEvent event) {
        _log.info("Shutdown");
        
        servletContext = null;

        // deregister db drivers loaded by this webapp to clean up
        // sockets and threads associated with the driver.
        Enumeration drivers = DriverManager.getDrivers();
        while (drivers.hasMoreElements()) {
            Driver driver = (Driver)drivers.nextElement();
            if (doesClassLoaderMatch(driver)) {
                _log.info("The current driver '" + driver + "' is being deregistered.");
                try {
                    DriverManager.deregisterDriver(driver);
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
            else {
                _log.info("Driver '" + driver + "' wasn't loaded by this webapp, so no touching it.");
            }
        }

        // Flush the Introspector caches before the classes are removed.
        Introspector.flushCaches();
    }

    private boolean doesClassLoaderMatch(Driver driver) {
        return driver.getClass().getClassLoader() == 
          this.getClass().getClassLoader();
    }
}

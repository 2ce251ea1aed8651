/*
 * Answers authorization questions for a user over a JDBC connection to an AS/400 database. After
 * connectDB, each access query first maps the user to a group code through the usuario table with
 * getGrupo. It then reads that group's function rows from the grupo table, returning them as
 * Opcion objects or as a yes/no answer. getNombre reads name parts from a separate table by rut.
 * The statement and result set of getAccesos are kept in fields so that disconnectDB can close
 * them together with the connection.
 */
package solnoria.security;

import com.ibm.as400.access.AS400JDBCDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class Autorizacion {
    private Connection conexion;
    /**
     * Statement and result set of the latest getAccesos call; both stay open until disconnectDB.
     */
    private Statement stmtOpciones;
    private ResultSet rset2;
    
    public Autorizacion() {
        conexion = null;
        stmtOpciones = null;
        rset2 = null;
    }
    
    /**
     * Registers the AS/400 driver and opens the connection that every query method needs; returns
     * false on SQLException.
     */
    public boolean connectDB(String db, String usr, String pass){
    	try {
            DriverManager.registerDriver(new AS400JDBCDriver());
            conexion = DriverManager.getConnection(db,usr,pass);
    	} catch (SQLException e) {
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }
    
    /**
     * Closes the result set, statement and connection in that order, skipping any that are null.
     * The first SQLException stops the sequence and returns false.
     */
    public boolean disconnectDB(){
    	try {
    		if(rset2 != null){
    			rset2.close();
    		}
    		if(stmtOpciones != null){
    			stmtOpciones.close();
    		}
    		if(conexion != null){
    			conexion.close();
    		}
    	} catch (SQLException e) {
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }
    /**
     * Returns an empty collection when the user has no group and null when a query fails.
     * Otherwise it returns one Opcion per grupo row, with trimmed code and description.
     */
    public Collection getAccesos(String usuario){
    	Collection c = new ArrayList();
        String opciones = null;
        try{
            stmtOpciones = conexion.createStatement();	
            //obtengo el cod grupo, si no existe no tiene accesos.
            String grupo = getGrupo(usuario);
            if(grupo!=null){
            	//si existe grupo debo devolver encontrar sus accesos:
                opciones  =new StringBuffer("SELECT grupo.funcion_codigo, grupo.grupo_descripcion")
				.append(" FROM grupo")
				.append(" WHERE grupo.grupo_codigo=").append(grupo).toString();
                rset2 = stmtOpciones.executeQuery(opciones);
                
                //obtengo los accesos
                while(rset2.next()){
                	Opcion op = new Opcion();
			        op.setId(rset2.getString(1).trim());
			        op.setDesc(rset2.getString(2).trim());
			        c.add(op);
                }
            }else{
            	return c;
            }
        }catch (SQLException e) {	
        	e.printStackTrace();
        	return null;
        }
	    return c;
	}//fin metodo getAccesos
    
    /**
     * Returns the group code of the first matching usuario row, or null when there is no row or
     * the query fails.
     */
    public String getGrupo(String usuario){
    	  PreparedStatement stmtGrupo;
          ResultSet  rset;
          String grupo = null;
          try{
          String consulta = new StringBuffer("SELECT usuario.grupo_codigo")
		  .append(" FROM usuario")
		  .append(" WHERE usuario.usuario_rut=?").toString();
          stmtGrupo = conexion.prepareStatement(consulta);
          stmtGrupo.setString(1, usuario);
          rset = stmtGrupo.executeQuery();
          if(rset.next())
          	grupo =rset.getString(1);
          }
          catch (SQLException e) {
          	e.printStackTrace();
          	return null;
          }   
        	return grupo;
    } 
    
	/**
	 * Both return an empty string for every caller; this class reads no office or position data.
	 */
	public String getOficina(){
		return "";
	}
	public String getCargo(){
		return "";
	}

    
    /**
     * True only when the user's group has a grupo row for that function code whose code column is
     * not null. No group, no row or a query error all give false.
     */
    public boolean getTieneAcceso(String usuario, String funcion){
    	String g = getGrupo(usuario);
        ResultSet  resOP=null;
        PreparedStatement stmtOpcion=null;
        if(g!=null){	
            String op = new StringBuffer("SELECT grupo.funcion_codigo, grupo.grupo_descripcion")
			.append(" FROM grupo")
			.append(" WHERE grupo.grupo_codigo=?")
            .append(" AND grupo.funcion_codigo=?").toString();
        	try {
	            stmtOpcion = conexion.prepareStatement(op);
	            stmtOpcion.setString(1, g);
	            stmtOpcion.setString(2, funcion);
	            resOP = stmtOpcion.executeQuery();
	            if(resOP.next()){
	            	if(resOP.getString(1)!=null)
	            		return true;
	            	else 
	            		return false;
	            } 
	            return false;
	    	} catch (SQLException e) {
	    		e.printStackTrace();
	    		return false;
	    	}
        }else {
        	return false;
        }
    	
    }
    
    /**
     * Like getAccesos but filtered by cod_aplicacion, with bound parameters. Empty when the user
     * has no group, null on a query error.
     */
    public Collection getAccesosXAplicacion(String usuario, String aplicacion){
    	String g = getGrupo(usuario);
        ResultSet  resOP=null;
        PreparedStatement stmtOpcion=null;
        Collection col = new ArrayList();
        Opcion opcion = null; 
        if(g!=null){	
            String op = new StringBuffer("SELECT grupo.funcion_codigo, grupo.grupo_descripcion")
			.append(" FROM grupo")
			.append(" WHERE grupo.grupo_codigo=?")
            .append(" AND grupo.cod_aplicacion=?").toString();
        	try {
	            stmtOpcion = conexion.prepareStatement(op);
	            stmtOpcion.setString(1, g);
	            stmtOpcion.setString(2, aplicacion);
	            resOP = stmtOpcion.executeQuery();
	            while(resOP.next()){
			        opcion = new Opcion();
			        opcion.setId(resOP.getString(1).trim());
			        opcion.setDesc(resOP.getString(2).trim());
			        col.add(opcion);	            	
	            }
	    	} catch (SQLException e) {
	    		e.printStackTrace();
	    		return null;
	    	}
        }else {
        	return col;
        }
        return col;
    }
    
    /**
     * Metodo que a partir del rut obtiene el nombre del trabajador, el apellido paterno y materno, desde una BD Relacional.
     * @param rut
     * @return Hashtable
     */
    public Hashtable getNombre(String rut){
        ResultSet resDat=null;
        PreparedStatement datosUsuario=null;
        // Keys are Nombre, ApePaterno and ApeMaterno, holding trimmed column values; the method
        // returns null when the rut has no row or the query fails.
        Hashtable d = new Hashtable(3);
        String strsql  = "SELECT SE5FBIO,SE5FBIM,SE5FBIK FROM AFDTA.AF02A1 WHERE SE5FAJC=?";
        try {
            datosUsuario = conexion.prepareStatement(strsql);
            datosUsuario.setString(1, rut);
            resDat = datosUsuario.executeQuery();
            if(resDat.next()) {
                d.put("Nombre",resDat.getString(1).trim());
                d.put("ApePaterno",resDat.getString(2).trim());
                d.put("ApeMaterno",resDat.getString(3).trim());
                return d;
            }
            else {
                resDat.close();
                datosUsuario.close();
                return null;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return null;
        }
    }//fin metodo getNombre
}

/*
 * Looks up an employee over a JDBC connection to an AS/400 database and caches the result in
 * string fields that the getters read. Callers first call connectDataBase, then setUserId, which
 * maps the login to a rut through the usuario table. It then builds a zero-padded rut with check
 * digit and passes it to cargaDatosFuncionario. That method fills the personal fields from
 * AXISDBF.APLFN01, then resolves office, department and position descriptions through follow-up
 * queries on SYSTE01 and APLCG01. Date getters reformat the stored timestamps, and disconnect
 * closes the shared connection.
 */
package solnoria.info;

import com.ibm.as400.access.AS400JDBCDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InfoUsuarios {
	/**
	 * Intermediate codes from APLCG01 and APLFN01, used only as keys for the department and
	 * position lookups.
	 */
	private String CGCOD3;
	private String FNCODCARG;

	/**
	 * Formatted as eight digits, a hyphen and the check character, e.g. "00000012-4"; both
	 * getUserId and getRut return it.
	 */
	private String USER_ID = ""; //Rut se inicia en blancos
	private String COD_EMPRESA = null;
	private Connection conexion = null;

	private String FNCODEMP = null;
	private String FNESTADO = null;
	private String FNTIPOFUN = null;
	private String FNTIPOCON = null;
	private String FNSEXO = null;
	private String FNNOMBRES = null;
	private String FNAPEYNOM = null;
	private String FNISAPRE = null;

	private String FNFECHNAC = null;
	private String FNFECHING = null;
	private String FNFECHEGR = null;
	private String FNFECHALT = null;

	private String FNESTCIVIL = null;
	private String FNCODCON = null;
	private String FNAPELLPAT = null;
	private String FNAPELLMAT = null;
	private String FNAFP = null;

	/**
	 * Code read by the second APLFN01 query and used as the SYSTE01 key that yields OFICINA;
	 * getCodOficina returns it unchanged.
	 */
	private String FNLPAGO = null;
	//direcciones
	private String DEPARTAMENTO = null;
	private String OFICINA = null;
	/**
	 * Position description from APLCG01, returned by getCargo.
	 */
	private String CGDESAMP = null;

	public String getCodOficina() {
		return FNLPAGO;
	}

	public String getApellidoMaterno() {
		return FNAPELLMAT;
	}

	public String getApellidoPaterno() {
		return FNAPELLPAT;
	}

	public String getNombres() {
		return FNNOMBRES;

	}

	public String getNombreCompleto() {
		return FNAPEYNOM;
	}

	public String getUserId() {
		return USER_ID;
	}

	public String getRut() {
		return USER_ID;
	}

	/**
	 * Throws InfoException -1 when the login has no usuario row or that lookup fails. codEmpresa
	 * selects the company in every follow-up query.
	 */
	public void setUserId(String usuario, String codEmpresa) throws Exception {
		StringBuffer buffer = new StringBuffer();
		String rut = getRut(usuario);
		if (rut == null)
			throw new InfoException(-1, "Usuario no encontrado.");
		String digitoVerificador = new CalculaDV(rut).getDigitoVerificador();
		buffer.append("00000000").append(rut).append("-")
				.append(digitoVerificador);
		// Dropping as many leading characters as the rut has keeps a 10-character result for ruts
		// of up to eight digits. Rut "12" with check digit "4" gives "0000000012-4", then
		// "00000012-4".
		USER_ID = buffer.toString().substring(rut.length());

		cargaDatosFuncionario(USER_ID, codEmpresa);
	}


	/**
	 * Returns null both when no usuario row matches the login and when the query throws, so
	 * callers cannot tell the two cases apart.
	 */
	private String getRut(String usuario) {
		String rut = null;
		try {
			PreparedStatement stmtUsuario = conexion
					.prepareStatement(new StringBuffer()
							.append("SELECT usuario.rut")
							.append(" FROM usuario")
							.append(" WHERE usuario.usuario_rut=?").toString());
			stmtUsuario.setString(1, usuario);
			ResultSet res = stmtUsuario.executeQuery();

			if (res.next())
				rut = res.getString(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rut;
	}

	public String getAfp() {
		return FNAFP;
	}

	public String getCodigoContrato() {
		return FNCODCON;
	}

	public String getEstadoCivil() {
		return FNESTCIVIL;
	}

	/**
	 * Each date getter returns yyyy-MM-dd text, or null when the stored value is missing or not in
	 * the expected timestamp form.
	 */
	public String getFechaAlta() {
		return formatDate(FNFECHALT);
	}

	public String getFechaEgreso() {
		return formatDate(FNFECHEGR);
	}

	public String getFechaIngreso() {
		return formatDate(FNFECHING);
	}

	public String getFechaNacimiento() {
		return formatDate(FNFECHNAC);
	}

	public String getIsapre() {
		return FNISAPRE;
	}

	public String getSexo() {
		return FNSEXO;
	}

	public String getTipoContrato() {
		return FNTIPOCON;
	}

	public String getTipoFuncionario() {
		return FNTIPOFUN;
	}

	public void setCodigoEmpresa(String codigo) {
		COD_EMPRESA = codigo;
	}


	/**
	 * Registers the AS/400 JDBC driver on every call and replaces any current connection. On
	 * failure it prints the trace and returns false.
	 */
	public boolean connectDataBase(String url, String usuario, String clave) {
		try {
			DriverManager.registerDriver(new AS400JDBCDriver());
			conexion = DriverManager.getConnection(url, usuario, clave);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Needs a prior successful connectDataBase, since conexion stays null otherwise. Close
	 * failures are ignored.
	 */
	public void disconnect() {
		try {
			conexion.close();
		} catch (SQLException e) {

		}
	}

	public String getDepartamento() {
		return DEPARTAMENTO;
	}

	public String getCargo() {
		return CGDESAMP;
	}

	public String getOficina() {
		return OFICINA;
	}

	public String getEstado() {
		return FNESTADO;
	}

	/**
	 * Digits, colons and the dot in the input pattern are matched literally, so only values ending
	 * in " 00:00:00.000000" parse and lose that suffix. Parse errors and null input both yield
	 * null.
	 */
	private String formatDate(String fecha) {
		String formatDate = null;
		java.util.Date date = null;
		SimpleDateFormat sdb = new SimpleDateFormat(
				"yyyy-MM-dd 00:00:00.000000");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdb.parse(fecha);
			formatDate = sdf.format(date);
		} catch (ParseException pe) {

		} catch (java.lang.NullPointerException nuf) {

		}
		return formatDate;
	}

	/**
	 * Expects usuario to be the padded rut and the connection to be open. Fields are overwritten
	 * only when an active row exists; when no row matches, no exception is raised and the fields
	 * keep earlier values. SQL errors are rethrown as InfoException -1 with the driver message.
	 */
	private void cargaDatosFuncionario(String usuario, String codEmpresa)
			throws InfoException {
		ResultSet res = null;

		String SELECT = null;
		// Set before querying, so the company code is kept even when the employee query finds
		// nothing.
		FNCODEMP = codEmpresa;
		SELECT = new StringBuffer()
				.append("SELECT FNCODEMP,FNESTADO,FNTIPOFUN,FNTIPOCON,FNSEXO,FNNOMBRES,FNAPEYNOM,FNISAPRE,")
				.append("FNFECHNAC,FNFECHING,FNFECHEGR,FNFECHALT,FNESTCIVIL,FNCODCON,FNAPELLPAT,").append(
						"FNAPELLMAT,FNAFP,FNCODCARG FROM AXISDBF.APLFN01 WHERE  FNCODFUN = ? ")
				.append("AND FNCODEMP = ? ").append(
						"AND FNESTADO = 'V'").toString();

		try {
			// Start and end times bracket the lookups on standard output; the end mark prints only
			// for an active employee.
			System.out.println(new StringBuffer().append(
					"-----------> Inicio consulta: [").append(getHHMMSS(':'))
					.append("]").toString());
			PreparedStatement stmt = conexion.prepareStatement(SELECT);
			stmt.setString(1, usuario);
			stmt.setString(2, codEmpresa);
			res = stmt.executeQuery();

			if (res.next()) {
				// Repeats the query's FNESTADO = 'V' filter; a row in any other state raises
				// InfoException 10.
				if (res.getString(2).compareTo("V") == 0) {
					FNCODEMP = res.getString(1);
					FNESTADO = res.getString(2);
					FNTIPOFUN = res.getString(3);
					FNTIPOCON = res.getString(4);
					FNSEXO = res.getString(5);
					FNNOMBRES = res.getString(6);
					FNAPEYNOM = res.getString(7);
					FNISAPRE = res.getString(8);
					FNFECHNAC = res.getString(9);
					FNFECHING = res.getString(10);
					FNFECHEGR = res.getString(11);
					FNFECHALT = res.getString(12);
					FNESTCIVIL = res.getString(13);
					FNCODCON = res.getString(14);
					FNAPELLPAT = res.getString(15);
					FNAPELLMAT = res.getString(16);
					FNAFP = res.getString(17);
					FNCODCARG = res.getString(18);

					// Cargos
					String sqlstr2;
					// Reads FNLPAGO by company and employee without the state filter, then
					// translates it through SYSTE01 table 15 into OFICINA.
					sqlstr2 = new StringBuffer().append(
							"SELECT FNLPAGO FROM AXISDBF.APLFN01 ").append(
							"WHERE FNCODEMP = ? AND FNCODFUN = ?")
							.toString();

					PreparedStatement stmt2 = conexion.prepareStatement(sqlstr2);
					stmt2.setString(1, codEmpresa);
					stmt2.setString(2, usuario);
					ResultSet res2 = stmt2.executeQuery();

					if (res2.next()) {
						FNLPAGO = res2.getString(1);

						sqlstr2 = new StringBuffer().append(
								"SELECT TABDEDEAMP FROM AXISDBF.SYSTE01 ")
								.append("WHERE TABDECODEMP = ? ").append(
										"AND TABDECOTAB = 15 ").append(
										"AND TABDEVALUEA = ?").toString();

						stmt2 = conexion.prepareStatement(sqlstr2);
						stmt2.setString(1, codEmpresa);
						stmt2.setString(2, FNLPAGO);
						res2 = stmt2.executeQuery();

						if (res2.next()) {
							OFICINA = res2.getString(1);
						}
					}

					// FNCODCARG maps to CGCOD3, which is looked up in the same SYSTE01 table 15 to
					// give DEPARTAMENTO.
					sqlstr2 = new StringBuffer().append(
							"SELECT CGCOD3 FROM AXISDBF.APLCG01 ").append(
							"WHERE CGCODEMP = ? AND CGCODCARG = ?")
							.toString();

					stmt2 = conexion.prepareStatement(sqlstr2);
					stmt2.setString(1, codEmpresa);
					stmt2.setString(2, FNCODCARG);
					res2 = stmt2.executeQuery();
					if (res2.next()) {
						CGCOD3 = res2.getString(1);
						sqlstr2 = new StringBuffer().append(
								"SELECT TABDEDEAMP FROM AXISDBF.SYSTE01 ")
								.append("WHERE TABDECODEMP = ? AND ").append(
										" TABDECOTAB = 15 AND TABDEVALUEA = ?")
								.toString();

						PreparedStatement stmtDepto = conexion.prepareStatement(sqlstr2);
						stmtDepto.setString(1, codEmpresa);
						stmtDepto.setString(2, CGCOD3);
						ResultSet resDepto = stmtDepto.executeQuery();

						if (resDepto.next()) {
							DEPARTAMENTO = resDepto.getString(1);
							stmtDepto.close();
							resDepto.close();
						}
					}

					// A second APLCG01 read with the same keys supplies the position description
					// returned by getCargo.
					sqlstr2 = new StringBuffer().append(
							"SELECT CGDESAMP FROM AXISDBF.APLCG01 ").append(
							"WHERE\tCGCODEMP = ? AND CGCODCARG = ?")
							.toString();

					PreparedStatement stmtResCargo = conexion.prepareStatement(sqlstr2);
					stmtResCargo.setString(1, codEmpresa);
					stmtResCargo.setString(2, FNCODCARG);
					ResultSet resCargo = stmtResCargo.executeQuery();

					if (resCargo.next()) {
						CGDESAMP = resCargo.getString(1);
						stmtResCargo.close();
						resCargo.close();
					}

					System.out
							.println(new StringBuffer().append(
									"-----------> Fin consulta  : [").append(
									getHHMMSS(':')).append("]\n").toString());
				} else {
					throw new InfoException(10, "Usuario no esta vigente.");
				}

				res.close();
				stmt.close();
			}
		} catch (SQLException e) {
			throw new InfoException(-1, e.getMessage());
		}
	}

	/**
	 * Builds the pattern HH:mm:ss:SSS with the given separator; at 14:05:09.123 with ':' it
	 * returns "14:05:09:123".
	 */
	public String getHHMMSS(char separador) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("HH").append(separador).append("mm").append(separador)
				.append("ss").append(separador).append("SSS");
		return new SimpleDateFormat(buffer.toString())
				.format(Calendar.getInstance().getTime());
	}

}

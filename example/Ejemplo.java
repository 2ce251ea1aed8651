/*
 * Prints one login's employee profile through InfoUsuarios, then its group and options through
 * Autorizacion. Each class opens its own connection with the URL and credentials from the first
 * three arguments and closes it before the next step.
 */
import java.util.Iterator;

import solnoria.info.InfoUsuarios;
import solnoria.security.Autorizacion;
import solnoria.security.Opcion;

/**
 * Ejemplo de uso: perfil del funcionario y opciones del usuario.
 * Argumentos: url usuarioBD claveBD login codEmpresa (contra un AS/400 la url es jdbc:as400://HOST).
 */
public class Ejemplo {
	public static void main(String[] args) throws Exception {
		InfoUsuarios info = new InfoUsuarios();
		// If the connection fails, the program ends quietly before any lookup.
		if (!info.connectDataBase(args[0], args[1], args[2]))
			return;
		// The getters below are read only after this load for the given login and company code.
		info.setUserId(args[3], args[4]);
		System.out.println("RUT          : " + info.getRut());
		System.out.println("Nombre       : " + info.getNombreCompleto());
		System.out.println("Cargo        : " + info.getCargo());
		System.out.println("Departamento : " + info.getDepartamento());
		System.out.println("Oficina      : " + info.getOficina());
		System.out.println("Ingreso      : " + info.getFechaIngreso());
		info.disconnect();

		Autorizacion aut = new Autorizacion();
		if (!aut.connectDB(args[0], args[1], args[2]))
			return;
		System.out.println("Grupo        : " + aut.getGrupo(args[3]));
		// A raw Iterator is used here, and each element is cast to Opcion.
		for (Iterator it = aut.getAccesos(args[3]).iterator(); it.hasNext();) {
			Opcion op = (Opcion) it.next();
			System.out.println("  Opcion " + op.getId() + " : " + op.getDesc());
		}
		aut.disconnectDB();
	}
}

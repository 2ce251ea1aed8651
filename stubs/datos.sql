-- Filas de ejemplo para HSQLDB, el stand-in del AS/400 en las pruebas y el ejemplo (se cargan tras src/main/sql/schema.sql).

-- jperez: grupo 1, con opciones en las aplicaciones 1 y 2; invitado: sin grupo.
INSERT INTO usuario VALUES ('jperez', '12345678', 1);
INSERT INTO usuario VALUES ('invitado', '1000005', NULL);

INSERT INTO grupo VALUES (1, 101, 'Consulta liquidaciones  ', 1);
INSERT INTO grupo VALUES (1, 102, 'Emision certificados', 1);
INSERT INTO grupo VALUES (1, 201, 'Mantencion usuarios', 2);
INSERT INTO grupo VALUES (2, 301, 'Cierre de mes', 1);

-- Funcionario vigente de la empresa 01, con su cargo, oficina y departamento (tabla 15).
INSERT INTO AXISDBF.APLFN01 VALUES ('01', '12345678-5', 'V', 'A', 'I', 'M', 'JUAN ANDRES', 'PEREZ SOTO JUAN ANDRES',
	'FONASA', '1980-05-17 00:00:00', '2010-03-01 00:00:00', NULL, '2010-03-15 00:00:00', 'C', 'IND', 'PEREZ', 'SOTO',
	'HABITAT', 'C10', 'OF1');
INSERT INTO AXISDBF.SYSTE01 VALUES ('01', 15, 'OF1', 'OFICINA CENTRAL');
INSERT INTO AXISDBF.SYSTE01 VALUES ('01', 15, 'D20', 'DEPTO REMUNERACIONES');
INSERT INTO AXISDBF.APLCG01 VALUES ('01', 'C10', 'D20', 'ANALISTA DE REMUNERACIONES');

INSERT INTO AFDTA.AF02A1 VALUES (12345678, 'JUAN ANDRES   ', 'PEREZ     ', 'SOTO      ');

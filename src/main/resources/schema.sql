-- The repository: the transactions each project uses, and those mapped to its programs.
CREATE TABLE MappedTransaction (ProjectName VARCHAR(128), TransactionName VARCHAR(128), ProgramName VARCHAR(128));
CREATE TABLE UsedTransaction (ProjectName VARCHAR(128), TransactionName VARCHAR(128), ProgramName VARCHAR(128));

CREATE FUNCTION EZViewer_MappedTransaction(prj VARCHAR(128))
  RETURNS TABLE(TransactionName VARCHAR(128), ProgramName VARCHAR(128)) READS SQL DATA
  RETURN TABLE(SELECT TransactionName, ProgramName FROM MappedTransaction WHERE ProjectName = prj);
CREATE FUNCTION EZViewer_UsedTransaction(prj VARCHAR(128))
  RETURNS TABLE(TransactionName VARCHAR(128), ProgramName VARCHAR(128)) READS SQL DATA
  RETURN TABLE(SELECT TransactionName, ProgramName FROM UsedTransaction WHERE ProjectName = prj);
CREATE FUNCTION EZViewer_MappedTransaction_Selective(prj VARCHAR(128), names VARCHAR(128) ARRAY)
  RETURNS TABLE(TransactionName VARCHAR(128), ProgramName VARCHAR(128)) READS SQL DATA
  RETURN TABLE(SELECT TransactionName, ProgramName FROM MappedTransaction WHERE ProjectName = prj AND TransactionName IN (UNNEST(names)));
CREATE FUNCTION EZViewer_UsedTransaction_Selective(prj VARCHAR(128), names VARCHAR(128) ARRAY)
  RETURNS TABLE(TransactionName VARCHAR(128), ProgramName VARCHAR(128)) READS SQL DATA
  RETURN TABLE(SELECT TransactionName, ProgramName FROM UsedTransaction WHERE ProjectName = prj AND TransactionName IN (UNNEST(names)));

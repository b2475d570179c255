-- One user of each kind, for the tests' logins.
INSERT INTO Users(UserID, Pwd, UserType, Name, ContactNo, UStatus) VALUES
  ('ADMIN1', 'adm', 'Admin', 'Asha Admin', '9000000001', 'ACTIVE'),
  ('ASSIGN1', 'asg', 'Assigner', 'Arun Assigner', '9000000002', 'ACTIVE'),
  ('APPROVE1', 'apr', 'Approver', 'Anil Approver', '9000000003', 'ACTIVE');
INSERT INTO Employee(UserID, EmpName, ContNo, Pwd) VALUES ('EMP1', 'Esha Employee', '9000000004', 'emp');
INSERT INTO Vehicles(VehicleType, HiredOwned, VehicleName, RegNo, DriverName, ContactNo, Pwd, Make, OwnerName, WithDriver, DriverContactNo)
  VALUES ('Car', 'Owned', 'Innova', 'AP03AB1234', 'Dev Driver', '9000000005', 'drv', 'Toyota', 'SVU', 'With Driver', '9000000005');

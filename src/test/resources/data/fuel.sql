-- A second vehicle, and fuel requests: Dev Driver's filled one of this month (so the next is number 2),
-- Ravi Rider's filled and approved one and his applied one.
INSERT INTO Vehicles(VehicleType, HiredOwned, VehicleName, RegNo, DriverName, ContactNo, Pwd, DriverContactNo)
  VALUES ('Car', 'Hired', 'Swift', 'AP03CD5678', 'Ravi Rider', '9000000006', 'rvr', '9000000006');
INSERT INTO FuelDetails(FuelRequestID, FuelReqDate, RegNo, DriverName, ContactNo, FuelType, RequestAmount, RequestLiter,
                        isApproved, ApprovedBy, Stat) VALUES
  ('F' + FORMAT(GETDATE(), 'yyMM') + '0001', GETDATE(), 'AP03AB1234', 'Dev Driver', '9000000005', 'Petrol', 1000, 10, 1, 'ADMIN1', 'FILLED'),
  ('F25100001', '2025-10-02', 'AP03CD5678', 'Ravi Rider', '9000000006', 'Deisel', 900, 9, 1, 'ADMIN1', 'FILLED'),
  ('F25110001', '2025-11-03', 'AP03CD5678', 'Ravi Rider', '9000000006', 'CNG', 500, 5, 0, NULL, 'APPLIED');
